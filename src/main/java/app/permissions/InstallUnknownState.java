/*
 * Field-free state where equality is by type: every instance, INSTANCE or one from the public
 * constructor, equals the others and shares one constant hash code.
 */
package app.permissions;

import app.preferences.AppPreferences;

public final class InstallUnknownState extends AppPreferences {

  public static final InstallUnknownState INSTANCE = new InstallUnknownState();

  public InstallUnknownState() {
    super();
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof InstallUnknownState;
    } else return true;
  }

  @Override
  public int hashCode() {
    return -1094148846;
  }

  @Override
  public String toString() {
    return "InstallUnknown";
  }
}
