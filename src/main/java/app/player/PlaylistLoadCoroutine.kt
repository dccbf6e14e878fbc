/*
 * Loads a list of sync items into an ExoPlayer and starts playback in step with the position clock
 * of a PlaybackSyncer. Items are mapped to media sources and the player is prepared paused. If the
 * clock is already past the start position, playback starts at once, muted. Otherwise the code
 * waits for readiness and for the target time before it starts. Both successful paths end by
 * handing the player to controller.startSync.
 */
package app.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import model.MediaType as MediaKind
import player.SyncItem
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class PlaylistLoadCoroutine(
        private val controller: PlaybackSyncer,
        private val startPositionMs: Long,
        private val mediaItems: List<SyncItem>,
        private val player: ExoPlayer,
        private val startIndex: Int
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            try {
                val targetPos = startPositionMs
                val currentPos = controller.getCurrentPlaybackPositionMs()
                val rawDeltaMs = currentPos - targetPos
                // Negative deltas are clamped to zero. For example, a clock of 5000 and a target
                // of 3000 give an offset of 2000 ms, while a clock of 1000 gives 0.
                val deltaMs = max(0L, rawDeltaMs)

                // Alpha 0 hides the player view while loading.
                controller.getPlayerView()?.alpha = 0f
                val sources = mediaItems.map { PlaybackSyncer.buildMediaSource(controller, it).item }
                
                player.setPlaybackSpeed(1.0f)
                player.repeatMode = Player.REPEAT_MODE_ALL
                player.playWhenReady = false
                // The item at startIndex begins deltaMs into itself, so a late start skips ahead
                // by the time the clock has already passed.
                player.setMediaItems(sources, startIndex, deltaMs)
                player.prepare()

                // Already past the target position: start muted right away and let the sync catch up.
                if (rawDeltaMs > 0) {
                    player.volume = 0f
                    player.playWhenReady = true
                    controller.active = true
                    com.bumptech.glide.e_2.b(scope, "SYNC")
                    controller.startSync(player)
                    return
                }

                val item = mediaItems.getOrNull(startIndex)

                val readyPosMs = controller.getCurrentPlaybackPositionMs()
                // This is the time left until the target, minus a 10 ms margin and floored at 0.
                // For example, a target of 3000 and a clock of 2500 give 490 ms, which bounds the
                // readiness waits below.
                val deltaToTargetMs = (targetPos - readyPosMs - 10L).coerceAtLeast(0L)
                // Video items always wait when time remains, while other items wait only if the
                // player is not yet ready. A timeout returns null and is ignored, so loading
                // carries on either way.
                if (item?.mediaType == MediaKind.VIDEO) {
                    if (deltaToTargetMs > 0) {
                        withTimeoutOrNull(deltaToTargetMs, PlayerReadyWait(player, 0))
                    }
                } else if (player.playbackState != Player.STATE_READY && deltaToTargetMs > 0) {
                    withTimeoutOrNull(deltaToTargetMs, PlayerReadyWait(player, 1))
                }

                // This waits on the default dispatcher until the clock reaches the target
                // position, and only then does playback begin.
                withContext(Dispatchers.Default, TargetPositionWait(targetPos, controller))

                player.playWhenReady = true
                controller.active = true
                controller.restoreVolume()
                
                controller.startSync(player)
                
                val finalTargetPos = controller.getCurrentPlaybackPositionMs()
                com.bumptech.glide.e_2.b(scope, "SYNC")
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Cancellation is rethrown so the generic handler below does not treat it as a
                // load failure.
                throw e
            } catch (e: Exception) {
                // Any other failure leaves playback marked inactive, and is logged.
                controller.active = false
                app.logging.LogManager.error(app.logging.LogCategory.STARTUP, "SYNC", "loading the synced playlist failed", e)
                com.bumptech.glide.e_2.b(scope, "SYNC")
            }
        }
    }
