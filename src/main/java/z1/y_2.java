package z1;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;

/**
 * ExoPlayerImpl's component listener under its shrunk name: y is its player, whose media metadata
 * (q0) it keeps current as the player reports changes.
 */
public final class y_2 implements Player.Listener {
    public final b0_2 y;

    public y_2(b0_2 player) {
        this.y = player;
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        y.q0 = mediaMetadata;
    }
}
