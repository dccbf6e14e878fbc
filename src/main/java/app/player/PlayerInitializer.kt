/*
 * Decides whether the current media item can be prepared, then runs MediaSourceSetup on the main
 * thread. It asks the download tracker whether the item is downloaded and the provider whether its
 * url is cached. Network availability is checked only when neither holds, so a local copy counts
 * as available while offline.
 */
package app.player

import androidx.media3.common.MediaItem
import app.download.DownloadManagerProvider
import app.network.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerInitializer(
    private val owner: DownloadProgressController,
    private val request: MediaItem,
    private val url: String,
) {

    suspend fun run(scope: CoroutineScope) {
        val downloadTracker = DownloadManagerProvider.INSTANCE.getDownloadTracker(owner.context.applicationContext)
        val durationMs = downloadTracker.isDownloaded(request)
        val calculatedDuration = DownloadManagerProvider.INSTANCE.isCached(owner.context.applicationContext, url)
        val hasEnoughStorage = if (!durationMs && !calculatedDuration) {
            NetworkUtils.isNetworkAvailable()
        } else {
            true
        }
        com.bumptech.glide.e_2.b(scope, "PLAYER")
        // This switches to Main because MediaSourceSetup animates views.
        withContext(Dispatchers.Main) {
            MediaSourceSetup(durationMs, calculatedDuration, owner, hasEnoughStorage, url, downloadTracker, request).run(this)
        }
    }
}
