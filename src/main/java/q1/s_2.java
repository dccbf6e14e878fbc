package q1;

import androidx.media3.common.MediaItem;

/** media3 MediaItem.ClippingConfiguration.Builder under its shrunk name. */
public final class s_2 {
    public final MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
}
