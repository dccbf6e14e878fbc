package app.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/** A clock to wait on: [positionProvider] gives its current position in ms. */
class PositionTracker(val positionProvider: ValueProvider<Long>)

/** Waits until [player] is ready to play (PlayerReadyWaiter); [kind] 0 is asked for video, 1 for other items. */
class PlayerReadyWait(private val player: ExoPlayer, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = player.waitForReady()
}

/** Waits until the syncer's clock reaches [targetPosition] (PlaybackPositionWaiter). */
class TargetPositionWait(private val targetPosition: Long, private val controller: PlaybackSyncer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        myTracerListener(targetPosition, PositionTracker { controller.currentPlaybackPositionMs })
}
