package app.hls;

import android.net.Uri;

import app.playlist.PlaylistBundle;

import java.util.HashMap;

/** An HLS source and its playlist tracker (one bundle per playlist URL). */
public final class PlaylistSource {
    public static final class Tracker {
        public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();
    }

    public final Tracker tracker = new Tracker();
}
