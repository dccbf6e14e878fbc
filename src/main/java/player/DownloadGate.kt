/*
 * Tracks one playlist's remote items and starts playback once every one of them has completed.
 * update resets all per-playlist state, gathers the paths of the contents, background and planned
 * lists, and requests each remote path that the tracker does not know or that has failed. Each
 * request's id is its URL, which is how onDownloadUpdate matches tracker events to items.
 * checkReady runs the opening callbacks once, guarded by isContentReady. A half-second loop on
 * Main reports progress until then, and release stops both until the next update.
 */
package player

import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.pelmenix.common.data.local.cache.common.MyDownloadService
import download.DownloadProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.PlaylistState
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds playback back until the playlist's content is on the device. [update] takes a new
 * playlist and downloads every remote item not yet downloaded; once all are there the gate opens
 * (header hidden, loading view hidden, background and planned content reset, playback started).
 * Registered as a listener of the download tracker, it follows each download ([onDownloadUpdate]);
 * a failed download shows an error and the retry view.
 */
class DownloadGate(
    private val context: Context,
    private val scope: CoroutineScope,
    private val startPlayback: () -> Unit,
    private val showHeader: () -> Unit,
    private val hideHeader: () -> Unit,
    private val hideLoading: () -> Unit,
    private val showRetry: () -> Unit,
    private val playBackground: () -> Unit,
    private val resetPlanned: () -> Unit,
    private val applyNextPlanned: () -> Unit,
    private val releasePlayers: () -> Unit,
    private val showError: (String?) -> Unit,
    private val showProgress: (DownloadProgress) -> Unit = {}
) {
    /** Failed attempts per URL; an item that fails [MAX_RETRIES] more times is skipped. */
    val retryCounts = ConcurrentHashMap<String, Int>()

    /** Items given up after their retries. */
    val skipped: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // The single progress loop; each update cancels the previous loop before starting another.
    private var progressJob: Job? = null

    /** The remote items in playlist order. */
    private val order = java.util.concurrent.CopyOnWriteArrayList<String>()

    /** Remote items of the current playlist by URL, with their latest download. */
    val downloads: MutableMap<String, Download?> = java.util.Collections.synchronizedMap(LinkedHashMap())

    // Set before the opening callbacks are launched, so a later checkReady returns early; release
    // and update set it back to false.
    @Volatile
    var isContentReady = false
        private set

    /** Set by [release] until the next [update]. */
    @Volatile
    var released = false
        private set

    fun update(state: PlaylistState) {
        // Clears the previous playlist's state first, so its retries, skips and downloads do not
        // carry over.
        released = false
        downloads.clear()
        retryCounts.clear()
        skipped.clear()
        order.clear()
        val paths = state.playlists.contents.map { it.path } +
            state.playlists.background.items.map { it.path } +
            state.playlists.planned.map { it.path }
        val tracker = DownloadProvider.getTracker(context)
        // distinct keeps a URL that appears in several lists from being requested twice.
        for (path in paths.distinct()) {
            if (!isRemote(path)) continue
            order.add(path)
            val known = tracker.downloads[path]
            downloads[path] = known
            // A known download that has not failed, whether running or completed, is followed as
            // it is; the builder's id is the URL itself.
            if (known == null || known.state == Download.STATE_FAILED) {
                DownloadService.sendAddDownload(context, MyDownloadService::class.java, DownloadRequest.Builder(path, Uri.parse(path)).build(), false)
            }
        }
        isContentReady = false
        showHeader()
        watchProgress()
        // Ready here needs a non-empty contents list whose local files exist; remote paths count
        // as ready and are judged through downloads. With nothing remote and every local file
        // present, the gate opens at once.
        checkReady(state.playlists.contents.isNotEmpty() && state.playlists.contents.all { isLocalReady(it.path) })
    }

    fun onDownloadUpdate(download: Download) {
        if (released) return
        val id = download.request.id
        // Ignores events for URLs outside the current playlist, as well as events that arrive
        // after release.
        if (!downloads.containsKey(id)) return
        downloads[id] = download
        if (download.state == Download.STATE_FAILED) {
            val failures = (retryCounts[id] ?: 0) + 1
            retryCounts[id] = failures
            // With MAX_RETRIES at 3, failures 1 to 3 request the download again and the fourth
            // gives the item up.
            if (failures <= MAX_RETRIES) {
                // Retried: the download service hands the request to the manager, which queues a failed download again.
                DownloadService.sendAddDownload(context, MyDownloadService::class.java, download.request, false)
                return
            }
            // Given up: the item is skipped, and the rest may still open the gate.
            downloads.remove(id)
            skipped.add(id)
            // The skip shows in the item list; the error (which hides the player) only when nothing is left.
            if (downloads.isEmpty()) {
                scope.launch(Dispatchers.Main) { showError("Download failed, skipped: $id") }
                scope.launch(Dispatchers.Main) { showRetry() }
                return
            }
        }
        // Passes true because local files were checked in update, so only the downloads decide
        // here; any item that is not completed keeps the gate closed.
        checkReady(true)
    }

    /** The progress of every item and in total, shown every half second until the gate opens. */
    private fun watchProgress() {
        progressJob?.cancel()
        progressJob = scope.launch(Dispatchers.Main) {
            // After ready, the loop shows the final state once and then stops.
            while (!released) {
                showProgress(progress())
                if (isContentReady) break
                delay(500L)
            }
        }
    }

    /** Each remote item's percent (completed 100, current from the manager, else 0) and their mean. */
    fun progress(): DownloadProgress {
        // currentDownloads holds the manager's unfinished downloads with live percents; the others
        // come from downloads.
        val current = DownloadProvider.getTracker(context).downloadManager.manager.currentDownloads.associateBy { it.request.id }
        val items = order.map { url ->
            val download = current[url] ?: downloads[url]
            val percent = when {
                // Skipped items get -1, which keeps them out of the total.
                url in skipped -> -1f
                download == null -> 0f
                download.state == Download.STATE_COMPLETED -> 100f
                else -> download.percentDownloaded.coerceAtLeast(0f)
            }
            url to percent
        }
        val counted = items.filter { it.second >= 0f }
        // Mean over the items that are not skipped: 100, 50 and one skipped item give 75, and a
        // list with all items skipped or none gives 100.
        val total = if (counted.isEmpty()) 100f else counted.map { it.second }.sum() / counted.size
        return DownloadProgress(items, total, isContentReady)
    }

    /** Stops reacting to downloads and closes the gate. */
    fun release() {
        progressJob?.cancel()
        released = true
        isContentReady = false
    }

    private fun checkReady(localItemsReady: Boolean) {
        if (released || isContentReady || !localItemsReady) return
        // The map is synchronized, and iterating its values requires holding the map's lock.
        if (synchronized(downloads) { downloads.values.any { it == null || it.state != Download.STATE_COMPLETED } }) return
        isContentReady = true
        // Runs on Main after the flag is set: the final progress is shown before the views change,
        // and playback starts last.
        scope.launch(Dispatchers.Main) {
            showProgress(progress())
            hideHeader()
            hideLoading()
            playBackground()
            resetPlanned()
            startPlayback()
        }
    }

    companion object {
        const val MAX_RETRIES = 3
    }

    private fun isRemote(path: String) = path.startsWith("http://") || path.startsWith("https://")

    // A remote path counts as ready here; a local one is checked by the path part of its URI, or
    // by the string itself when that part is null.
    private fun isLocalReady(path: String) = isRemote(path) || File(Uri.parse(path).path ?: path).exists()
}

/** Download progress of a playlist: each item's URL and percent (-1 skipped), the total percent, and whether all is there. */
class DownloadProgress(val items: List<Pair<String, Float>>, val total: Float, val ready: Boolean)
