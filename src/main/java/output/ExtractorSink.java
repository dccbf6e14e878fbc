/*
 * Carries one media3 ExtractorOutput in a public final field so the app can pass it around under
 * its own type.
 */
package output;

import androidx.media3.extractor.ExtractorOutput;

/** Where an extractor declares its tracks and seek map: media3's ExtractorOutput. */
public final class ExtractorSink {
    public final ExtractorOutput output;

    public ExtractorSink(ExtractorOutput output) {
        this.output = output;
    }
}
