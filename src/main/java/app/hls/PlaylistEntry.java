package app.hls;

import android.net.Uri;

/** A playlist of a multivariant playlist (its URL). */
public final class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
