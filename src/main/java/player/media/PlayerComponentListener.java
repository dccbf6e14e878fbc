/*
 * Listens to one ForwardingExoPlayer's events and copies every reported media metadata object into
 * that player's mediaMetadata field, replacing the previous value.
 */
package player.media;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;

/**
 * The player's component listener: it keeps its player's media metadata current as the player
 * reports changes.
 */
public final class PlayerComponentListener implements Player.Listener {
    public final ForwardingExoPlayer player;

    public PlayerComponentListener(ForwardingExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        player.mediaMetadata = mediaMetadata;
    }
}
