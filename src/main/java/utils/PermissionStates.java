/*
 * Checks permissions and special access one at a time in a fixed order and returns a status object
 * for the first one missing. Each call therefore yields a single next step, and repeated calls
 * advance as the user grants access. The geolocation pref decides whether location and location
 * services are checked at all.
 */
package utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import app.permissions.CameraPermission;
import app.permissions.DoneState;
import app.permissions.InstallUnknownState;
import app.permissions.LocationPermission;
import app.permissions.NotificationPermission;
import app.permissions.OverlayPermission;
import app.permissions.PermissionStatus;
import app.preferences.AppPreferences;

/** The permission walkthrough's next step (PermissionFragment). */
public final class PermissionStates {
    /** Pref: the device uses geolocation (default true); cleared when location settings can't open. */
    public static final String GEO_LOCATION_KEY = "hasGeoLocationPermission";

    private PermissionStates() {
    }

    /** Location services are switched off while geolocation is wanted. */
    public static final class LocationServicesOff extends PermissionStatus {
        @Override
        public String toString() {
            return "LocationServices";
        }
    }

    /**
     * The first permission or special access still missing, in the walkthrough's order: overlay,
     * notifications (API 33+), location and location services (when wanted), camera, installing
     * unknown apps (API 26+); DoneState when nothing is missing.
     */
    public static AppPreferences getPermissionState(Context context) {
        // Overlay access comes first, so no later step is shown while it is missing.
        if (!Settings.canDrawOverlays(context)) {
            return new OverlayPermission();
        }
        // The notification permission exists only from API 33, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 33 && !isGranted(context, Manifest.permission.POST_NOTIFICATIONS)) {
            return new NotificationPermission();
        }
        SharedPreferences preferences = AppPreferences.preferences;
        // With no preferences loaded, geolocation counts as wanted, just as when the key is unset.
        if (preferences == null || preferences.getBoolean(GEO_LOCATION_KEY, true)) {
            if (!isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return new LocationPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Without a LocationManager, the services check is skipped and the walk goes on to the
            // camera.
            if (locationManager != null && !LocationManagerCompat.isLocationEnabled(locationManager)) {
                return new LocationServicesOff();
            }
        }
        if (!isGranted(context, Manifest.permission.CAMERA)) {
            return new CameraPermission();
        }
        // canRequestPackageInstalls exists from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
            // These last two states are shared instances, while earlier steps get a new object on
            // each call.
            return InstallUnknownState.INSTANCE;
        }
        return DoneState.INSTANCE;
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
