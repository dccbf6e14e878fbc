package app.ui;

import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

/**
 * Ignores seek maps and the end of tracks; each track call returns a new DiscardingTrackOutput.
 */
public final class EmptyOutput implements ExtractorOutput {
    @Override
    public void seekMap(SeekMap seekMap) {

    }

    @Override
    public void endTracks() {

    }

    @Override
    public TrackOutput track(int id, int type) {
        return new DiscardingTrackOutput();
    }
}
