package q1;

import androidx.media3.common.Metadata;

/** A media3 Metadata (timed metadata entries of the stream) under its shrunk name. */
public final class e0_2 {
    public final Metadata metadata;

    public e0_2(Metadata metadata) {
        this.metadata = metadata;
    }
}
