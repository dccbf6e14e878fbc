/*
 * Wraps an ExoPlayer built from a PlayerBuilder, so callers see the plain Player interface plus a
 * few ExoPlayer-only calls passed straight through. While it is being built, it registers a
 * PlayerComponentListener that writes each metadata change back into mediaMetadata, so from then
 * on that field follows the player.
 */
package player.media;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * A Player over the media3 ExoPlayer built from a PlayerBuilder, as the presentation screen
 * drives it; it keeps the current media metadata.
 */
public final class ForwardingExoPlayer extends ForwardingPlayer {
    public final ExoPlayer exo;
    /** The player's current media metadata, kept by its component listener (PlayerComponentListener). */
    public MediaMetadata mediaMetadata = MediaMetadata.EMPTY;

    public ForwardingExoPlayer(PlayerBuilder builder) {
        this(builder.build());
    }

    private ForwardingExoPlayer(ExoPlayer exo) {
        super(exo);
        this.exo = exo;
        // The listener is registered before the constructor returns, so no metadata change is
        // missed; until the first change arrives the field stays EMPTY.
        exo.addListener(new PlayerComponentListener(this));
    }

    public void setVideoScalingMode(int videoScalingMode) {
        exo.setVideoScalingMode(videoScalingMode);
    }

    public void setMediaSource(MediaSource source) {
        exo.setMediaSource(source);
    }

    public AnalyticsCollector getAnalyticsCollector() {
        return exo.getAnalyticsCollector();
    }

    /** Adds the listener to the ExoPlayer itself. */
    @Override
    public void addListener(Player.Listener listener) {
        exo.addListener(listener);
    }
}
