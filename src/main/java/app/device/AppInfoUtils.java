/*
 * Builds the app's block of the report from the PackageManager entry for its own package, one
 * labelled line per field.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's lines of the diagnostics report: package, version and install dates. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String describeApp(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For versionName 1.2 and code 12, the line reads "version:    1.2 (12)"; both dates
            // print through Date.toString.
            return "package:    " + info.packageName + "\nversion:    " + info.versionName + " (" + info.getLongVersionCode()
                    + ")\ninstalled:  " + new java.util.Date(info.firstInstallTime) + "\nupdated:    " + new java.util.Date(info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            // If no entry for the package is found, only the package line is returned.
            return "package:    " + context.getPackageName();
        }
    }
}
