/*
 * Repeats a drift check followed by a pause of the configured interval. The active flag is read
 * before each pass, so the loop ends at the first check after the flag turns false.
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/** The sync loop (CoroutineBlock kind 4): while the syncer is active, one drift check every config interval. */
suspend fun syncPasses(syncer: PlaybackSyncer, player: ExoPlayer) {
    while (syncer.active) {
        PlaybackSyncer.syncPlayback(syncer, player)
        delay(syncer.config.intervalMs)
    }
}
