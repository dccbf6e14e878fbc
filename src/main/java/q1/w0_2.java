package q1;

import androidx.media3.common.Tracks;

/** A media3 Tracks (the current track groups and their selection) under its shrunk name. */
public final class w0_2 {
    public final Tracks tracks;

    public w0_2(Tracks tracks) {
        this.tracks = tracks;
    }
}
