package player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shared timing for synchronised screens: every screen plays as if the playlist started at [startEpochMs]. */
class SyncCalculation(val startEpochMs: Long)

/** A sync command from the backend: RESTART plays the playlist from its first item. */
class SyncEvent(val type: Type) {
    enum class Type { RESTART }
}

/**
 * Keeps the play-content player on the shared timeline. It works through the fragment's player
 * callbacks: pause/play, duration, media id, positions, whether playback started, the playlist
 * index steps and playItem(offsetMs).
 */
class SyncCoordinator(
    private val scope: CoroutineScope,
    private val pause: () -> Unit,
    private val play: () -> Unit,
    private val duration: () -> Long,
    private val mediaId: () -> String,
    private val currentPosition: () -> Long,
    private val contentPosition: () -> Long,
    private val playbackStarted: () -> Boolean,
    private val nextIndex: () -> Any?,
    private val resetIndex: () -> Unit,
    private val playItem: (Long) -> Unit
) {
    /** True while the player is being moved to the shared position; no other item is loaded then. */
    @Volatile
    var isSyncInProgress = false
        private set

    private var calculation: SyncCalculation? = null

    /** Starts playback: on the shared timeline when one is known, else from the item start. */
    fun start() {
        scope.launch(Dispatchers.Main) {
            playItem(offsetOnTimeline())
        }
    }

    fun handleSyncCalculation(value: SyncCalculation) {
        calculation = value
        if (!playbackStarted()) return
        scope.launch(Dispatchers.Main) {
            isSyncInProgress = true
            pause()
            val offset = offsetOnTimeline()
            isSyncInProgress = false
            playItem(offset)
        }
    }

    fun onSyncEvent(event: SyncEvent) {
        when (event.type) {
            SyncEvent.Type.RESTART -> scope.launch(Dispatchers.Main) {
                resetIndex()
                playItem(0L)
            }
        }
    }

    /** Forgets the shared timeline. */
    fun clear() {
        calculation = null
        isSyncInProgress = false
    }

    private fun offsetOnTimeline(): Long {
        val start = calculation?.startEpochMs ?: return 0L
        val length = runCatching { duration() }.getOrDefault(0L)
        if (length <= 0L) return 0L
        return (System.currentTimeMillis() - start).mod(length)
    }
}
