package offline

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.offline.DownloadManager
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

    init {
        // media3's manager starts paused (its DownloadService resumes it); the app's downloads run at once.
        manager.resumeDownloads()
    }

    @JvmField
    var parallelLimit: Int = manager.maxParallelDownloads

    @JvmField
    var pendingMessages: Int = 0

    @JvmField
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_SET_MAX_PARALLEL_DOWNLOADS) {
                manager.maxParallelDownloads = msg.arg1
            }
            pendingMessages--
        }
    }

    companion object {
        const val MSG_SET_MAX_PARALLEL_DOWNLOADS = 5
    }
}
