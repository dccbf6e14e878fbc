/*
 * Suspend helpers that wait until an ExoPlayer reaches the ready or the ended state. Each checks
 * the current state first and resumes at once if it already matches. Otherwise it registers a
 * one-time listener that removes itself before resuming. Cancellation removes the listener as
 * well, so a cancelled wait leaves nothing attached to the player.
 */
package app.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun ExoPlayer.waitForReady() {
    return suspendCancellableCoroutine { continuation ->
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    // Removing the listener before resuming ensures that a later return to the
                    // ready state cannot resume the same continuation twice.
                    removeListener(this)
                    continuation.resume(Unit)
                }
            }
        }

        // Already there: no change of state would come.
        if (playbackState == Player.STATE_READY) {
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }
        addListener(listener)

        // Without this, a cancelled wait would leave its listener attached to the player.
        continuation.invokeOnCancellation { removeListener(listener) }
    }
}

/**
 * Works like waitForReady, but waits for the ended state.
 */
suspend fun ExoPlayer.waitForEnded() {
    return suspendCancellableCoroutine { continuation ->
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_ENDED) {
                    // Removed first so that the listener fires only once, even if the player ends
                    // again after being restarted.
                    removeListener(this)
                    continuation.resume(Unit)
                }
            }
        }

        // Already there: no change of state would come.
        if (playbackState == Player.STATE_ENDED) {
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }
        addListener(listener)

        continuation.invokeOnCancellation { removeListener(listener) }
    }
}
