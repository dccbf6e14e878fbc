/*
 * Value object keyed by a permission string. Two instances are equal when Checks.areEqual matches
 * their strings, and hashCode uses the string's own hash, so permission must be non-null before
 * hashing.
 */
package app.permissions;

import app.preferences.AppPreferences;
import runtime.Checks;

public final class LocationPermission extends AppPreferences {

  public final String permission;

  public LocationPermission(String permission) {
    this.permission = permission;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof LocationPermission)) {
      return false;
    } else {
      LocationPermission otherPermission = (LocationPermission) other;
      if (Checks.areEqual(this.permission, otherPermission.permission)) {
        return true;
      } else {
        return false;
      }
    }
  }

  @Override
  public int hashCode() {
    return this.permission.hashCode();
  }

  @Override
  public String toString() {
    return "Location(permission=" + this.permission + ')';
  }
}
