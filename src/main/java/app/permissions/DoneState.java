/*
 * Carries no fields and compares equal by type, not identity. The public constructor can create
 * instances besides INSTANCE, and all of them equal each other.
 */
package app.permissions;

import app.preferences.AppPreferences;

// UI State for the flow
public final class DoneState extends AppPreferences {

  public static final DoneState INSTANCE = new DoneState();

  public DoneState() {
    super();
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof DoneState;
    } else return true;
  }

  @Override
  public int hashCode() {
    return -971389403;
  }

  @Override
  public String toString() {
    return "Done";
  }
}
