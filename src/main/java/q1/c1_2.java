package q1;

import androidx.media3.common.VideoSize;

/** A media3 VideoSize under its shrunk name. */
public final class c1_2 {
    public final VideoSize size;

    public c1_2(VideoSize size) {
        this.size = size;
    }
}
