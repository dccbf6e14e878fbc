package z1;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import a2.x_2;

/**
 * ExoPlayerImpl under its shrunk names: a Player over the media3 ExoPlayer built from a z1.o_2,
 * with N1 = setVideoScalingMode, L1 = setPlayWhenReady, D1 = release, Q = analytics collector,
 * K = player listeners.
 */
public final class b0_2 extends ForwardingPlayer {
    public final ExoPlayer exo;
    public final x_2 Q;
    public final Listeners K;
    /** The player's current media metadata, kept by its component listener (y_2). */
    public androidx.media3.common.MediaMetadata q0 = androidx.media3.common.MediaMetadata.EMPTY;

    public b0_2(o_2 builder) {
        this(builder.build());
    }

    private b0_2(ExoPlayer exo) {
        super(exo);
        this.exo = exo;
        this.Q = new x_2(exo);
        this.K = new Listeners(exo);
        exo.addListener(new y_2(this));
    }

    public void N1(int videoScalingMode) {
        exo.setVideoScalingMode(videoScalingMode);
    }

    public void L1(boolean playWhenReady) {
        exo.setPlayWhenReady(playWhenReady);
    }

    /** setMediaSource. */
    public void I1(androidx.media3.exoplayer.source.MediaSource source) {
        exo.setMediaSource(source);
    }

    /** prepare. */
    public void C1() {
        exo.prepare();
    }

    public void D1() {
        exo.release();
    }

    /** The player's listener set: a(listener) adds a Player.Listener. */
    public static final class Listeners {
        private final ExoPlayer exo;

        Listeners(ExoPlayer exo) {
            this.exo = exo;
        }

        public void a(Player.Listener listener) {
            exo.addListener(listener);
        }
    }
}
