/*
 * Suspending waits used while syncing playback. PlayerReadyWait registers a PlayerEventHandler as
 * a player listener and suspends until that handler resumes the continuation. TargetPositionWait
 * passes myTracerListener a tracker whose lambda reads the syncer's current position again on
 * every get.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import jobs.AwaitingContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/** A clock to wait on: [positionProvider] gives its current position in ms. */
class PositionTracker(val positionProvider: ValueProvider<Long>)

/**
 * Waits on [player] through a PlayerEventHandler of [kind]: 0 (video) until its first frame shows,
 * 1 until it is ready; an error ends either wait. Cancelling detaches the handler (SwitchAction).
 */
class PlayerReadyWait(private val player: ExoPlayer, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        suspendCancellableCoroutine<Any?> { continuation ->
            val handler = PlayerEventHandler(player, AwaitingContinuation(continuation), kind)
            player.addListener(handler)
            // Without this step a cancelled wait would leave its handler attached to the player.
            // SwitchAction receives the same kind, player and handler that were used to register
            // it.
            continuation.invokeOnCancellation { SwitchAction(kind, player, handler).execute(it) }
        }
    }
}

/** Waits until the syncer's clock reaches [targetPosition] (PlaybackPositionWaiter). */
class TargetPositionWait(private val targetPosition: Long, private val controller: PlaybackSyncer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        myTracerListener(targetPosition, PositionTracker { controller.currentPlaybackPositionMs })
}
