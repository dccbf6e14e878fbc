// Stand-in for media3-exoplayer-ima's ImaAdsLoader (IMA ads; no served build fits).
package androidx.media3.exoplayer.ima;

import androidx.media3.common.Player;

/** Loads ads for the player it is attached to; after release it takes no player. */
public final class ImaAdsLoader {
    private Player player;
    private boolean released;

    public void setPlayer(Player player) {
        if (released && player != null) {
            throw new IllegalStateException("ImaAdsLoader was released");
        }
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void release() {
        player = null;
        released = true;
    }
}
