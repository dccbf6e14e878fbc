package app.player

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import app.download.DownloadItem
import kotlinx.coroutines.delay

class FragmentStateCheck(
    private val owner: PlayContentFragment,
    private val item: DownloadItem,
    private val delayMillis: Long,
) {

    suspend fun run() {
        delay(delayMillis + 200)

        // While sync is active, this check does nothing.
        if (owner.syncCoordinator.isSyncInProgress) {
            return
        }
        // Planned positions take precedence over a plain restart.
        if (owner.plannedPositions.isNotEmpty()) {
            owner.applyNextPlannedPosition()
            return
        }
        owner.startPlayback(forceRestart = false)
    }
}
