/*
 * Holds no state, so every instance equals every other one. The constant hash code stays
 * consistent with that type-based equality.
 */
package app.permissions;

import app.preferences.AppPreferences;

public final class NotificationPermission extends AppPreferences {

  public NotificationPermission() {
    super();
  }

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof NotificationPermission;
  }

  @Override
  public int hashCode() {
    return -1925850455;
  }

  @Override
  public String toString() {
    return "Notification(permission=android.permission.POST_NOTIFICATIONS)";
  }
}
