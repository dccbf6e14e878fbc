/*
 * Exposes DownloadManagerProvider's download tracker through a static method, so Java and Kotlin
 * code both get it from a Context in one call.
 */
package download

import android.content.Context
import app.download.MediaDownloadTracker
import app.download.DownloadManagerProvider

/** Kotlin access to the download tracker of DownloadManagerProvider. */
object DownloadProvider {
    @JvmStatic
    fun getTracker(context: Context): MediaDownloadTracker = DownloadManagerProvider.INSTANCE.getDownloadTracker(context)
}
