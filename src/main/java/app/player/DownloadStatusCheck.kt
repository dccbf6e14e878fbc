/*
 * Runs one download-status step for a DownloadProgressController, chosen by type. Type 0
 * classifies a failed download, and type 1 moves on after 500 ms. Other types wait 5 s and step
 * back one item before moving on. Type 0 returns a DownloadResult and the others return Unit,
 * hence the Any return type.
 */
package app.player

import app.network.NetworkUtils
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

class DownloadStatusCheck(
    private val type: Int,
    private val owner: DownloadProgressController
) {
    suspend fun run(): Any {
        when (type) {
            0 -> {
                // Throws if the provider yields null; a false value leads to OUT_OF_DISK_SPACE.
                val hasDiskSpace = owner.durationProvider.get()!!
                if (!hasDiskSpace) {
                    return DownloadResult.OUT_OF_DISK_SPACE
                } else {
                    val isNetworkAvailable = NetworkUtils.isNetworkAvailable()
                    if (!isNetworkAvailable) {
                        return DownloadResult.NO_NETWORK
                    } else {
                        return DownloadResult.DOWNLOAD_FAILED
                    }
                }
            }
            1 -> {
                delay(500.milliseconds)
                owner.processNextItem()
                return Unit
            }
            else -> {
                delay(5000)
                val currentIdx = owner.currentIndex
                // An index of -1 stays -1; for example, index 3 becomes 2 before processNextItem
                // runs.
                if (currentIdx >= 0) {
                    owner.currentIndex = currentIdx - 1
                }
                owner.processNextItem()
                return Unit
            }
        }
    }
}
