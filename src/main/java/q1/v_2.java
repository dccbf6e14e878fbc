package q1;

import androidx.media3.common.MediaItem;

/** media3 MediaItem.LiveConfiguration under its shrunk name, built from its builder (d2.t_2). */
public final class v_2 {
    public final MediaItem.LiveConfiguration config;

    public v_2(d2.t_2 builder) {
        this.config = builder.builder.build();
    }
}
