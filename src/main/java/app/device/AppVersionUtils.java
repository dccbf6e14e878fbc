/*
 * Reads only static Build fields, so it needs no Context; the ABI list is joined with commas, as
 * in arm64-v8a, armeabi-v7a.
 */
package app.device;

import android.os.Build;

/** The device's lines of the diagnostics report: maker, model, Android version and ABIs. */
public final class AppVersionUtils {
    private AppVersionUtils() {
    }

    public static String getDeviceInfo() {
        return "model:      " + Build.MANUFACTURER + " " + Build.MODEL + "\nandroid:    " + Build.VERSION.RELEASE + " (SDK "
                + Build.VERSION.SDK_INT + ")\nabi:        " + String.join(", ", Build.SUPPORTED_ABIS);
    }
}
