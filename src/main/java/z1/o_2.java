package z1;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import p2.p_2;

/**
 * ExoPlayer.Builder's settings under their shrunk names: c renderers, d media source factory,
 * e track selector, f load control (each a supplier), v "build was called".
 */
public final class o_2 {
    public final Context a;
    public p_2 c;
    public p_2 d;
    public p_2 e;
    public p_2 f;
    public boolean v;

    public o_2(Context context) {
        this.a = context;
    }

    /** Builds the media3 player from the supplied components. */
    public ExoPlayer build() {
        ExoPlayer.Builder builder = new ExoPlayer.Builder(a);
        if (c != null) {
            builder.setRenderersFactory(((k_2) c.get()).build());
        }
        if (d != null) {
            builder.setMediaSourceFactory(((p2.q_2) d.get()).factory);
        }
        if (e != null) {
            builder.setTrackSelector((TrackSelector) e.get());
        }
        if (f != null) {
            builder.setLoadControl((LoadControl) f.get());
        }
        return builder.build();
    }
}
