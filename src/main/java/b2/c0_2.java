package b2;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.ExtractorsFactory;

/** ProgressiveMediaExtractor.Factory lambda: kind 19 adapts an ExtractorsFactory (BundledExtractorsAdapter). */
public final class c0_2 implements ProgressiveMediaExtractor.Factory {
    public final Object captured;
    public final int kind;

    public c0_2(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new BundledExtractorsAdapter((ExtractorsFactory) captured);
    }
}
