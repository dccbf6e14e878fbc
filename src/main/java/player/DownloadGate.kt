package player

import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import download.DownloadProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
    private val showError: (String?) -> Unit
) {
    /** Remote items of the current playlist by URL, with their latest download. */
    val downloads = ConcurrentHashMap<String, Download?>()

    @Volatile
    var isContentReady = false
        private set

    @Volatile
    private var released = false

    fun update(state: PlaylistState) {
        released = false
        downloads.clear()
        val paths = state.playlists.contents.map { it.path } +
            state.playlists.background.items.map { it.path } +
            state.playlists.planned.map { it.path }
        val tracker = DownloadProvider.getTracker(context)
        for (path in paths.distinct()) {
            if (!isRemote(path)) continue
            val known = tracker.F[path]
            downloads[path] = known
            if (known == null || known.state == Download.STATE_FAILED) {
                tracker.B.manager.addDownload(DownloadRequest.Builder(path, Uri.parse(path)).build())
            }
        }
        isContentReady = false
        showHeader()
        checkReady(state.playlists.contents.isNotEmpty() && state.playlists.contents.all { isLocalReady(it.path) })
    }

    fun onDownloadUpdate(download: Download) {
        if (released) return
        val id = download.request.id
        if (!downloads.containsKey(id)) return
        downloads[id] = download
        if (download.state == Download.STATE_FAILED) {
            scope.launch(Dispatchers.Main) {
                showError("Download failed: $id")
                showRetry()
            }
            return
        }
        checkReady(true)
    }

    /** Stops reacting to downloads and closes the gate. */
    fun release() {
        released = true
        isContentReady = false
    }

    private fun checkReady(localItemsReady: Boolean) {
        if (released || isContentReady || !localItemsReady) return
        if (downloads.values.any { it == null || it.state != Download.STATE_COMPLETED }) return
        isContentReady = true
        scope.launch(Dispatchers.Main) {
            hideHeader()
            hideLoading()
            playBackground()
            resetPlanned()
            startPlayback()
        }
    }

    private fun isRemote(path: String) = path.startsWith("http://") || path.startsWith("https://")

    private fun isLocalReady(path: String) = isRemote(path) || File(Uri.parse(path).path ?: path).exists()
}
