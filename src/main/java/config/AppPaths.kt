package config

import android.os.Environment

/** Folders the player keeps its files in (under the app's external files directory). */
object AppPaths {
    /** Downloaded HTML pages ("Download"). */
    val downloadsDir: String = Environment.DIRECTORY_DOWNLOADS
}
