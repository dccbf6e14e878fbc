/*
 * Holds one constant folder name for downloaded content; the private constructor keeps the class
 * from being instantiated.
 */
package config;

import android.os.Environment;

/** Fixed app paths: the app-specific external files folder that holds downloaded content. */
public final class AppInfo {
    /** Folder name under getExternalFilesDir ("Download"). */
    public static final String downloadDir = Environment.DIRECTORY_DOWNLOADS;

    private AppInfo() {
    }
}
