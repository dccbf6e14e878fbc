/*
 * Keeps the media3 DecoderCounters object it is given by reference, so later reads see its current
 * values.
 */
package decoder;

import androidx.media3.exoplayer.DecoderCounters;

/** A renderer's decoder counters: media3's DecoderCounters. */
public final class DecoderStats {
    public final DecoderCounters counters;

    public DecoderStats(DecoderCounters counters) {
        this.counters = counters;
    }
}
