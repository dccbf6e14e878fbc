/*
 * Runs a download queue one item at a time and shows per-item and overall progress in the player's
 * progress panel. processNextItem advances currentIndex and starts a start-up job chosen by the
 * item's type. onDownloadUpdate then reacts to each Download state: it updates the bars, keeps a
 * per-index failure count and, at the third failure, skips the item. Once the index passes the
 * last item, connectivity and metering decide whether to report completion, pause or go idle.
 * currentIndex, skippedItems, retryCounts and the three jobs are shared by all these paths, and
 * reset() returns them to the state before the first item.
 */
package app.player

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download
import app.download.DownloadQueue
import app.ui.PlayerProgressBinding
import app.view.fadeIn
import app.view.hide
import com.pelmenix.common.data.local.cache.common.MediaItemTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

class DownloadProgressController(
    internal val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val bindingProvider: ValueProvider<PlayerProgressBinding?>,
    private val isConnectedProvider: ValueProvider<Boolean>,
    private val isMeteredProvider: ValueProvider<Boolean>,
    internal val durationProvider: ValueProvider<Boolean>,
    private val positionProvider: ValueProvider<Long>,
    private val pauseAction: ValueProvider<Unit>,
    private val resumeAction: ValueProvider<Unit>,
    private val idleAction: ValueProvider<Unit>,
    private val completionCallback: ErrorSink<DownloadResult>
) {
    /**
     * Every index, count and percentage below is measured against queue.content.items.
     */
    private var queue: DownloadQueue = DownloadQueue()

    /**
     * Start-up work for the current item; it is cancelled and replaced each time a new item
     * starts.
     */
    private var progressJob: Job? = null
    /**
     * One-shot read of the percent carried by the latest downloading update; cleared on completion
     * or failure.
     */
    private var retryJob: Job? = null
    /**
     * Polling loop that refreshes the item's percent every half second while the item downloads.
     */
    internal var downloadJob: Job? = null
    /**
     * Set once processNextItem runs past the last item; reset() clears it.
     */
    @Volatile private var isRunning = false
    /**
     * -1 means no item has started; processNextItem increments before reading, so its first call
     * uses index 0.
     */
    @JvmField internal var currentIndex = -1

    var lastMessage: String? = null

    /** The progress panel's binding provider (read by the progress step of app.coroutine.SharedSuspendLambda). */
    val binding: ValueProvider<PlayerProgressBinding?> get() = bindingProvider

    /**
     * Keyed by item index, so an item counts once however often it is skipped; the all-skipped
     * check and mostFrequentResult read it.
     */
    internal val skippedItems = LinkedHashMap<Int, DownloadResult>()

    /**
     * Failures per item index; an entry is removed when the item completes or when its third
     * failure gives it up.
     */
    @JvmField val retryCounts = LinkedHashMap<Int, Int>()

    /** Shows the current file's download progress (app.coroutine.SharedSuspendLambda case 3 does the work). */
    fun updateProgress(progress: Float) {
        app.coroutine.SharedSuspendLambda(this, progress, null, 3).invokeSuspend(Unit)
    }

    /** The scope the controller's download work runs in (the screen's lifecycle). */
    val scope: CoroutineScope get() = lifecycleScope

    /**
     * Moves to the next item and starts it; past the end, finishes the run according to
     * connectivity.
     */
    fun processNextItem() {
        // An empty queue leaves the index and the panel untouched.
        if (queue.content.items.isEmpty()) return

        // The progress panel replaces the idle panel only while connected.
        if (isConnectedProvider.get()) bindingProvider.get()?.run {
            idleContent.hide()
            idleActions.hide()
            progressContent.fadeIn(500L)
            progressHeader.fadeIn(500L)
            progressDetails.fadeIn(500L)
            progressFooter.fadeIn(500L)
        }

        // The index moves before the bounds check, so every call uses up one index, including
        // items of an unhandled type.
        currentIndex++

        if (currentIndex < queue.content.items.size) {
            val item = queue.content.items[currentIndex]

            // The counter is 1-based: index 0 of 3 items shows "1/3".
            bindingProvider.get()?.itemCounterText?.text = "${currentIndex + 1}/${queue.content.items.size}"
            bindingProvider.get()?.itemProgressBar?.progress = 0
            bindingProvider.get()?.itemPercentText?.text = "0 %"
            showProgressText(0)

            // Ordinal 0 runs the startup check on the URL, 1 and 2 prepare a media item, and any
            // other value skips to the next index.
            when (item.type.ordinal) {
                0 -> {
                    val url = item.url
                    progressJob?.cancel()
                    progressJob = lifecycleScope.launch(Dispatchers.IO) { playbackDelay(url) }
                    return
                }
                1, 2 -> {
                    val url = item.url
                    val mediaItem = MediaItem.Builder()
                        .setUri(url)
                        .setMimeType("application/mp4")
                        .setMediaMetadata(MediaMetadata.Builder().setTitle("setTitle").build())
                        .setTag(MediaItemTag(url, -1L))
                        .build()
                    // The cast holds because the tag was set on the line above; the copy then
                    // carries the current playback position as start position.
                    val tag = mediaItem.localConfiguration?.tag as MediaItemTag
                    val startItem = mediaItem.buildUpon()
                        .setTag(tag.copy(startPositionMs = positionProvider.get()))
                        .build()
                    progressJob?.cancel()
                    progressJob = lifecycleScope.launch(Dispatchers.IO) { prepareMedia(startItem, url) }
                    return
                }
                else -> {
                    // Recurses once per item of an unhandled type, so a run of such items is
                    // passed over in a single call.
                    processNextItem()
                    return
                }
            }
        }

        isRunning = true

        // Every index has a recorded result, so no item was fetched.
        val allSkipped = skippedItems.size == queue.content.items.size

        if (allSkipped) {
            // With two results of one kind and one of another, the first kind is reported;
            // DOWNLOAD_FAILED covers an empty map.
            val result = mostFrequentResult(skippedItems.values) ?: DownloadResult.DOWNLOAD_FAILED
            com.bumptech.glide.e_2.f(this, "TTT")
            bindingProvider.get()?.idleContent?.fadeIn(500L)
            bindingProvider.get()?.idleActions?.fadeIn(500L)
            completionCallback.accept(result)
            return
        }

        // Unmetered connection: pause, show the idle content, then resume.
        if (isConnectedProvider.get() && !isMeteredProvider.get()) {
            pauseAction.get()
            bindingProvider.get()?.idleContent?.fadeIn(500L)
            resumeAction.get()
            return
        }

        // Metered connection: only the idle action runs, and the panel is left as it is.
        if (isConnectedProvider.get() && isMeteredProvider.get()) {
            idleAction.get()
            return
        }

        // No connection: pause and show the idle content.
        pauseAction.get()
        bindingProvider.get()?.idleContent?.fadeIn(500L)
    }

    /**
     * Download states other than completed, downloading and failed are ignored.
     */
    fun onDownloadUpdate(download: Download) {
        when (download.state) {
            Download.STATE_COMPLETED -> {
                // Completion stops polling, pins the item at 100 % and clears its failure count
                // before the completion step runs.
                downloadJob?.cancel()
                downloadJob = null
                bindingProvider.get()?.itemProgressBar?.progress = 100
                bindingProvider.get()?.itemPercentText?.text = "100 %"
                showProgressText(100)

                retryJob?.cancel()
                retryJob = null
                retryCounts.remove(currentIndex)

                lifecycleScope.launch {
                    onItemCompleted()
                }
            }
            Download.STATE_DOWNLOADING -> {
                downloadJob?.cancel()
                downloadJob?.cancel()
                // Each downloading update replaces the polling loop, so only one loop runs per
                // item.
                downloadJob = lifecycleScope.launch { watchDownload() }

                retryJob?.cancel()
                retryJob = lifecycleScope.launch(Dispatchers.IO) { trackProgress(download) }
            }
            Download.STATE_FAILED -> {
                downloadJob?.cancel()
                downloadJob = null

                retryJob?.cancel()
                retryJob = null

                // The first failure gives 1 and leads to a retry; the third reaches 3 and the item
                // is skipped.
                val currentRetries = (retryCounts[currentIndex] ?: 0) + 1

                retryCounts[currentIndex] = currentRetries

                com.bumptech.glide.e_2.f(this, "TTT")
                if (currentRetries >= 3) {
                    com.bumptech.glide.e_2.f(this, "TTT")
                    // The index is captured before launching, so the skip applies to the failed
                    // item even if currentIndex moves before the coroutine runs.
                    val failedIndex = currentIndex
                    retryCounts.remove(failedIndex)
                    lifecycleScope.launch {
                        skipItem(failedIndex)
                    }
                } else lifecycleScope.launch {
                    retryItem()
                }
            }
        }
    }

    /**
     * Cancels all work and clears the skip and retry records; the next processNextItem starts
     * again at index 0.
     */
    fun reset() {
        progressJob?.cancel()
        progressJob = null
        retryJob?.cancel()
        retryJob = null
        downloadJob?.cancel()
        downloadJob = null
        currentIndex = -1
        isRunning = false
        skippedItems.clear()
        retryCounts.clear()
    }

    /**
     * Overall progress counts finished items plus the current item's fraction: 4 items, index 1 at
     * 50 gives (1 + 0.5) / 4 × 100 = 37 %, "Item 2 of 4".
     */
    fun showProgressText(current: Int) {
        // An empty queue would divide by zero, so both texts are cleared.
        if (queue.content.items.size <= 0) {
            bindingProvider.get()?.totalSummaryText?.text = ""
            bindingProvider.get()?.totalPercentText?.text = ""
            return
        }
        // Before the first item the index is -1; it is treated as 0.
        val base = if (currentIndex < 0) 0 else currentIndex
        val totalProgress = ((base + (current / 100f)) / queue.content.items.size * 100f).toInt().coerceAtMost(100)
        // After the run the index can equal the item count, so the item number and the total are
        // both capped.
        val itemCurrent = (base + 1).coerceAtMost(queue.content.items.size)
        val total = queue.content.items.size
        val skippedText = if (skippedItems.isNotEmpty()) " · Skipped: ${skippedItems.size}" else ""
        bindingProvider.get()?.totalSummaryText?.text = "Total: $totalProgress %  ·  Item $itemCurrent of $total$skippedText"
        bindingProvider.get()?.totalPercentText?.text = "Total: $totalProgress %"
    }

    suspend fun runIoStep() = withContext(Dispatchers.IO) {

    }

    private suspend fun playbackDelay(url: String) {
        coroutineScope { startupCheck(url, this) }
    }

    private suspend fun prepareMedia(mediaItem: MediaItem, url: String) {
        PlayerInitializer(this, mediaItem, url).run(lifecycleScope)
    }

    private suspend fun watchDownload() {
        observeDownloadProgress()
    }

    /**
     * Media3 reports a negative percent when it is unknown; the views are updated on Main because
     * this job runs on IO.
     */
    private suspend fun trackProgress(download: Download) {
        val percent = download.percentDownloaded
        if (percent >= 0f) withContext(Dispatchers.Main) { showItemProgress(percent) }
    }

    /** Shows the current item's download percent every half second until this job is cancelled. */
    suspend fun observeDownloadProgress() {
        // Downloads are matched by request id equal to the item's URL; with no item at the index
        // the loop never starts.
        val url = queue.content.items.getOrNull(currentIndex)?.url ?: return
        val manager = app.download.DownloadManagerProvider.INSTANCE.getDownloadTracker(context).downloadManager.manager
        // Ends only through cancellation, which delay observes.
        while (true) {
            // An item not among the current downloads gives -1, so the display keeps its last
            // value.
            val percent = manager.currentDownloads.firstOrNull { it.request.id == url }?.percentDownloaded ?: -1f
            if (percent >= 0f) showItemProgress(percent)
            delay(500L)
        }
    }

    /**
     * The percent is truncated, so 42.9 shows as 42 %.
     */
    private fun showItemProgress(percent: Float) {
        bindingProvider.get()?.itemProgressBar?.progress = percent.toInt()
        bindingProvider.get()?.itemPercentText?.text = "${percent.toInt()} %"
        showProgressText(percent.toInt())
    }

    private suspend fun onItemCompleted() {
        DownloadStatusCheck(1, this).run()
    }

    private suspend fun retryItem() {
        DownloadStatusCheck(2, this).run()
    }

    private suspend fun skipItem(index: Int) {
        storeResult(index)
    }

    /** Why the current item failed: no disk space, no network, or a plain download failure. */
    suspend fun awaitDispatch(): DownloadResult = DownloadStatusCheck(0, this).run() as DownloadResult

    companion object {
        // Picks the result that occurs most often; on a tie the earlier enum entry wins.
        fun mostFrequentResult(results: Collection<DownloadResult>): DownloadResult? {
            // Entries are taken in declaration order, and maxByOrNull keeps the first maximum; an
            // empty collection gives null.
            val counts = results.groupingBy { it }.eachCount()
            return DownloadResult.entries
                .filter { counts.containsKey(it) }
                .maxByOrNull { counts.getValue(it) }
        }
    }
}
