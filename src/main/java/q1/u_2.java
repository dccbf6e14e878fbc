package q1;

import androidx.media3.common.MediaItem;

/** media3 MediaItem.ClippingProperties under its shrunk name, built from a clipping builder (s_2). */
public final class u_2 {
    public final MediaItem.ClippingConfiguration config;

    public u_2(s_2 builder) {
        this.config = builder.builder.build();
    }
}
