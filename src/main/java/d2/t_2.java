package d2;

import androidx.media3.common.MediaItem;

/** media3 MediaItem.LiveConfiguration.Builder under its shrunk name. */
public final class t_2 {
    public final MediaItem.LiveConfiguration.Builder builder = new MediaItem.LiveConfiguration.Builder();
}
