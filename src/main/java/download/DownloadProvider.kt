package download

import android.content.Context
import androidx.appcompat.widget.r3_2
import app.download.DownloadManagerProvider

/** Kotlin access to the download tracker of DownloadManagerProvider. */
object DownloadProvider {
    @JvmStatic
    fun getTracker(context: Context): r3_2 = DownloadManagerProvider.INSTANCE.getDownloadTracker(context)
}
