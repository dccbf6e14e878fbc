package app.permissions;

import app.preferences.AppPreferences;

/**
 * UI State for the flow Permission status requested by the app
 */
public abstract class PermissionStatus extends AppPreferences {

  /**
   * Declares no members of its own beyond AppPreferences.
   */
  public PermissionStatus() {
    super();
  }
}
