/*
 * Holds the standard Downloads folder name as a constant; the class is never instantiated.
 */
package info;

import android.os.Environment;

/** Where the app keeps its files: downloads go to the "Download" folder of the external files dir. */
public final class AppInfo {
    public static final String downloadDirectory = Environment.DIRECTORY_DOWNLOADS;

    private AppInfo() {
    }
}
