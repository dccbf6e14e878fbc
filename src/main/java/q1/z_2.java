package q1;

import android.net.Uri;

import androidx.media3.common.MediaItem;

/** A media3 MediaItem under its shrunk name: b(Uri) = fromUri, field b = localConfiguration. */
public final class z_2 {
    public final MediaItem item;
    public final MediaItem.LocalConfiguration b;

    public z_2(MediaItem item) {
        this.item = item;
        this.b = item.localConfiguration;
    }

    public static z_2 b(Uri uri) {
        return new z_2(MediaItem.fromUri(uri));
    }
}
