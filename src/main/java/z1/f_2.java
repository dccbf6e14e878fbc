package z1;

import androidx.media3.exoplayer.DecoderCounters;

/** Media3's DecoderCounters under its shrunk name. */
public final class f_2 {
    public final DecoderCounters counters;

    public f_2(DecoderCounters counters) {
        this.counters = counters;
    }
}
