/*
 * Prepares the current item of a DownloadProgressController for download, or skips it. Three kinds
 * of item end with a call to processNextItem: those already downloaded or cached, those that can't
 * be fetched, and those blocked by disk space. For the last two, skippedItems records the reason.
 * Otherwise the progress UI is shown, the progress observer is restarted, and a new
 * DownloadStartHelper replaces the previous one on the tracker.
 */
package app.player

import app.download.MediaDownloadTracker
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.offline.DownloadHelper
import app.tracker.DownloadStartHelper
import app.view.ViewAnimations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class MediaSourceSetup(
    private val isDownloaded: Boolean,
    private val isCached: Boolean,
    private val owner: DownloadProgressController,
    private val hasEnoughStorage: Boolean,
    private val url: String?,
    private val dataSourceFactory: MediaDownloadTracker,
    private val mediaItem: MediaItem,
) {
    suspend fun run(scope: CoroutineScope) {
        val resultMap = owner.skippedItems
        val skipped = owner.retryCounts
        val retryMap = owner.binding

        // There is nothing to fetch, so the item's retry count is dropped and the code moves on
        // after 500 ms.
        if (isDownloaded || isCached) {
            skipped.remove(owner.currentIndex)
            delay(500.milliseconds)
            owner.processNextItem()
            return
        }

        // The caller sets this to false only when the item is neither downloaded nor cached and no
        // network is available, which is why NO_NETWORK is recorded.
        if (!hasEnoughStorage) {
            com.bumptech.glide.e_2.g(scope)
            resultMap[owner.currentIndex] = DownloadResult.NO_NETWORK
            skipped.remove(owner.currentIndex)
            owner.processNextItem()
            return
        }

        val hasSpace = owner.durationProvider.get()!!
        if (!hasSpace) {
            com.bumptech.glide.e_2.g(scope)
            resultMap[owner.currentIndex] = DownloadResult.OUT_OF_DISK_SPACE
            skipped.remove(owner.currentIndex)
            owner.processNextItem()
            return
        }

        // binding is read again for each view, and each step is skipped when it yields null.
        retryMap.get()?.let { prog ->
            ViewAnimations.fadeIn(prog.progressBar, 500L)
        }
        retryMap.get()?.let { prog ->
            ViewAnimations.hide(prog.errorIcon)
        }
        retryMap.get()?.let { prog ->
            ViewAnimations.fadeIn(prog.progressText, 500L)
        }
        retryMap.get()?.let { prog ->
            ViewAnimations.hide(prog.errorText)
        }

        // Only one observer runs at a time: the earlier job is cancelled before a new one is
        // launched on the owner's scope.
        owner.downloadJob?.cancel()
        owner.downloadJob = owner.scope.launch {
            owner.observeDownloadProgress()
        }
        val applicationContext = owner.context.applicationContext

        // Release the helper of the previous download before preparing a new one
        val previous = dataSourceFactory.startHelper as DownloadStartHelper?
        if (previous != null) {
            previous.downloadHelper.release()
        }
        // DASH, SmoothStreaming and HLS items get a renderers factory that prefers extension
        // renderers, plus the tracker's HTTP data source factory. Any other MIME type, including a
        // null one, uses the plain helper.
        val downloadHelper = when (mediaItem.localConfiguration?.mimeType) {
            "application/dash+xml", "application/vnd.ms-sstr+xml", "application/x-mpegURL" -> {
                val renderersFactory = DefaultRenderersFactory(dataSourceFactory.context)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                DownloadHelper.forMediaItem(
                    applicationContext,
                    mediaItem,
                    renderersFactory,
                    dataSourceFactory.httpDataSourceFactory
                )
            }
            else -> DownloadHelper.forMediaItem(applicationContext, mediaItem)
        }
        dataSourceFactory.startHelper = DownloadStartHelper(dataSourceFactory, applicationContext, downloadHelper, mediaItem)
    }
}
