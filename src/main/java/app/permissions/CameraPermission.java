/*
 * Stateless marker for the camera permission. Any two instances compare equal, and the fixed hash
 * code keeps hashCode consistent with that.
 */
package app.permissions;

import app.preferences.AppPreferences;

/**
 * Permission status requested by the app
 */
public final class CameraPermission extends AppPreferences {

  public CameraPermission() {
    super();
  }

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof CameraPermission;
  }

  @Override
  public int hashCode() {
    return 463403621;
  }

  @Override
  public String toString() {
    return "Camera(permission=android.permission.CAMERA)";
  }
}
