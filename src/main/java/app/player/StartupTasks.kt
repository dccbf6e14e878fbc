/*
 * Two coroutine steps that close a startup check for the controller's current download item.
 * ProbeTask records a skip reason under the current index, drops that index's retry count and
 * moves on. ReadyTask either has the controller store a result for the index, or queues a media3
 * download whose id and URI are both the tag.
 */
package app.player

import android.net.Uri
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import app.logging.LogCategory
import app.logging.LogManager
import com.pelmenix.common.data.local.cache.common.MyDownloadService
import kotlinx.coroutines.CoroutineScope

/**
 * The current item cannot be fetched: it is skipped with its reason (no disk space when [noSpace],
 * else no network), its retry count dropped, and the next item starts (as MediaSourceSetup does).
 */
class ProbeTask(
    private val controller: DownloadProgressController,
    private val tag: String,
    private val noSpace: Boolean = false
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = if (noSpace) DownloadResult.OUT_OF_DISK_SPACE else DownloadResult.NO_NETWORK
        LogManager.warn(LogCategory.WORKER, "StartupCheck", "$result: $tag")
        // The reason and the retry count are both keyed by currentIndex, so both are written
        // before processNextItem is called.
        controller.skippedItems[controller.currentIndex] = result
        controller.retryCounts.remove(controller.currentIndex)
        controller.processNextItem()
    }
}

/**
 * The remote check is done: when the server has [tag] ([hasNetwork]) its download starts (the
 * controller follows it through the tracker); otherwise the item is skipped with the reason
 * DownloadStatusCheck finds.
 */
class ReadyTask(
    private val hasNetwork: Boolean,
    private val controller: DownloadProgressController,
    private val tag: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!hasNetwork) {
            controller.storeResult(controller.currentIndex)
            return
        }
        // The final false sends the request without asking the download service to run in the
        // foreground.
        DownloadService.sendAddDownload(
            controller.context, MyDownloadService::class.java, DownloadRequest.Builder(tag, Uri.parse(tag)).build(), false
        )
    }
}
