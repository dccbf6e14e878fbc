package z1;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;

/**
 * DefaultRenderersFactory settings under their shrunk names: c = extension renderer mode,
 * d = decoder fallback. {@link #build()} makes the media3 factory with them.
 */
public final class k_2 {
    public final Context context;
    public int c;
    public boolean d;

    public k_2(Context context) {
        this.context = context;
    }

    public DefaultRenderersFactory build() {
        return new DefaultRenderersFactory(context).setExtensionRendererMode(c).setEnableDecoderFallback(d);
    }
}
