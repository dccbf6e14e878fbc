package q1;

import androidx.media3.common.MediaItem;

/** media3 MediaItem.RequestMetadata under its shrunk name: a = EMPTY. */
public final class x_2 {
    public static final x_2 a = new x_2(MediaItem.RequestMetadata.EMPTY);

    public final MediaItem.RequestMetadata metadata;

    public x_2(MediaItem.RequestMetadata metadata) {
        this.metadata = metadata;
    }
}
