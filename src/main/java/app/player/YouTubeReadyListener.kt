/*
 * A listener for the android-youtube-player view that only logs. It writes an info line once the
 * player is ready and a warning naming the error for each player error. It never loads or controls
 * playback itself.
 */
package app.player

import app.logging.LogCategory
import app.logging.LogManager
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/** The listener the YouTube view is initialised with: logs when the player is ready and its errors. */
class YouTubeReadyListener : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        LogManager.info(LogCategory.WORKER, "YouTube", "YouTube player ready")
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        LogManager.warn(LogCategory.WORKER, "YouTube", "YouTube player error: $error")
    }
}
