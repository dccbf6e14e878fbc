package q1;

import androidx.media3.common.MediaMetadata;

/** A media3 MediaMetadata under its shrunk name. */
public final class c0_2 {
    /** MediaMetadata.EMPTY. */
    public static final c0_2 B = new c0_2(MediaMetadata.EMPTY);

    public final MediaMetadata metadata;

    public c0_2(MediaMetadata metadata) {
        this.metadata = metadata;
    }
}
