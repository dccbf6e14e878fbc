/*
 * Supplies progressive media sources with extractors by wrapping the held extractors factory in a
 * media3 BundledExtractorsAdapter each time one is asked for.
 */
package player.media;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.ExtractorsFactory;

/** A ProgressiveMediaExtractor.Factory over an ExtractorsFactory (BundledExtractorsAdapter); kind 19. */
public final class BundledExtractorFactory implements ProgressiveMediaExtractor.Factory {
    public final Object captured;
    public final int kind;

    public BundledExtractorFactory(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // captured is cast only here, so a value that is not an ExtractorsFactory fails with
        // ClassCastException at first use rather than at construction; playerId is ignored and
        // each call returns a new adapter.
        return new BundledExtractorsAdapter((ExtractorsFactory) captured);
    }
}
