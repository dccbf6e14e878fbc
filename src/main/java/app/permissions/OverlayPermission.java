/*
 * Field-free marker whose instances all compare equal by type. The hash code is a fixed constant
 * to match that equality.
 */
package app.permissions;

import app.preferences.AppPreferences;

public final class OverlayPermission extends AppPreferences {

  public OverlayPermission() {
    super();
  }

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof OverlayPermission;
  }

  @Override
  public int hashCode() {
    return -1561629405;
  }

  @Override
  public String toString() {
    return "Overlay(permission=android.permission.SYSTEM_ALERT_WINDOW)";
  }
}
