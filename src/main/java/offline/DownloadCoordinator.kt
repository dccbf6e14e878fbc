/*
 * Wraps one media3 DownloadManager built from the given database, cache, upstream factory and
 * executor, and adds a main-looper handler and a listener adapter around it. The handler applies
 * MSG_SET_MAX_PARALLEL_DOWNLOADS by copying arg1 into the manager's parallel limit, and it lowers
 * pendingMessages once for every message it handles. addListener turns media3 callbacks into
 * DownloadListener calls. Those calls carry this coordinator instead of the manager, and
 * DownloadEntry snapshots instead of raw Download objects.
 */
package offline

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import java.util.concurrent.Executor

/**
 * media3's DownloadManager under the app's name, with the fields the app sets directly:
 * [parallelLimit] (max parallel downloads), [pendingMessages] and [handler], whose message 5 applies
 * a new parallel limit (arg1) to the manager.
 */
class DownloadCoordinator(
    context: Context,
    databaseProvider: DatabaseProvider,
    cache: Cache,
    upstreamFactory: DataSource.Factory,
    executor: Executor
) {
    @JvmField
    val manager = DownloadManager(context, databaseProvider, cache, upstreamFactory, executor)

    /**
     * Read once from the manager at construction.
     */
    @JvmField
    var parallelLimit: Int = manager.maxParallelDownloads

    @JvmField
    var pendingMessages: Int = 0

    /**
     * Bound to the main looper, so handleMessage and the manager call inside it run on the main
     * thread, whichever thread sends.
     */
    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SET_MAX_PARALLEL_DOWNLOADS) {
                manager.maxParallelDownloads = msg.arg1
            }
            // Lowered for every handled message, including ones whose what is not
            // MSG_SET_MAX_PARALLEL_DOWNLOADS.
            pendingMessages--
        }
    }

    /** Tells [listener] about the manager's changes (media3's DownloadManager.Listener handing on). */
    fun addListener(listener: DownloadListener) {
        // Each call registers a new adapter, so adding the same listener twice delivers every
        // event to it twice.
        manager.addListener(object : DownloadManager.Listener {
            override fun onInitialized(downloadManager: DownloadManager) = listener.onInitialized(this@DownloadCoordinator)

            override fun onWaitingForRequirementsChanged(downloadManager: DownloadManager, waitingForRequirements: Boolean) =
                listener.onWaitingForRequirementsChanged(this@DownloadCoordinator, waitingForRequirements)

            // finalException is not handed on; the listener gets only a DownloadEntry built from
            // the download.
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) =
                listener.onDownloadChanged(this@DownloadCoordinator, DownloadEntry(download))

            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) =
                listener.onDownloadRemoved(this@DownloadCoordinator, DownloadEntry(download))

            // Idle and requirements callbacks reach the listener without the coordinator or the
            // requirements detail.
            override fun onIdle(downloadManager: DownloadManager) = listener.onIdle()

            override fun onRequirementsStateChanged(downloadManager: DownloadManager, requirements: Requirements, notMetRequirements: Int) =
                listener.onRequirementsStateChanged()
        })
    }

    companion object {
        const val MSG_SET_MAX_PARALLEL_DOWNLOADS = 5
    }
}
