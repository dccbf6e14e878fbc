/*
 * Preparation begins as soon as an instance is built, and exactly one of the two callbacks then
 * finishes the job. Success queues the request with the download service, failure logs it, and
 * both release the helper. Each callback then clears the tracker's startHelper only if it still
 * points at this instance, so a newer helper that has replaced it is left in place.
 */
package app.tracker

import android.content.Context
import app.download.MediaDownloadTracker
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadService
import app.logging.LogCategory
import app.logging.LogManager
import com.pelmenix.common.data.local.cache.common.MyDownloadService
import java.io.IOException

/**
 * Starts the download of one media item for the tracker: prepares its [downloadHelper] and, once
 * prepared, sends the request (id = the item's URL, data = its title) to the download service.
 */
class DownloadStartHelper(
    private val tracker: MediaDownloadTracker,
    private val context: Context,
    @JvmField val downloadHelper: DownloadHelper,
    private val mediaItem: MediaItem
) : DownloadHelper.Callback {
    init {
        downloadHelper.prepare(this)
    }

    override fun onPrepared(helper: DownloadHelper) {
        // Without a local configuration the media id stands in, so an item with no title sends its
        // URL, or failing that its id, as data.
        val id = mediaItem.localConfiguration?.uri?.toString() ?: mediaItem.mediaId
        val title = mediaItem.mediaMetadata.title?.toString() ?: id
        val request = helper.getDownloadRequest(id, Util.getUtf8Bytes(title))
        DownloadService.sendAddDownload(context, MyDownloadService::class.java, request, false)
        helper.release()
        if (tracker.startHelper === this) tracker.startHelper = null
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        LogManager.error(LogCategory.WORKER, "DownloadTracker", "Failed to start download", e)
        helper.release()
        if (tracker.startHelper === this) tracker.startHelper = null
    }
}
