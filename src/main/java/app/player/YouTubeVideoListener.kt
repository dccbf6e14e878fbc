/*
 * Drives one YouTube video on the play-content screen. The video is loaded from position 0 once
 * the player is ready. Both the ENDED state and any player error call the fragment's playNext with
 * the same isFree flag, so a failed video is skipped just as a finished one is.
 */
package app.player

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/**
 * YouTube player listener of the play-content screen (kind 1): once ready it loads [videoId] from
 * the start; when the video ends or fails, the screen moves on to the next item of the same list.
 */
class YouTubeVideoListener(
    private val kind: Int,
    private val fragment: PlayContentFragment,
    private val videoId: String,
    private val isFree: Boolean
) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        youTubePlayer.loadVideo(videoId, 0f)
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // States such as PAUSED or BUFFERING are ignored, so only a finished video moves the
        // screen on.
        if (state == PlayerConstants.PlayerState.ENDED) fragment.playNext(isFree)
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        fragment.playNext(isFree)
    }
}
