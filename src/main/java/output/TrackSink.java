package output;

import androidx.media3.extractor.TrackOutput;

/** Receives one track's format, sample data and sample metadata: media3's TrackOutput. */
public interface TrackSink extends TrackOutput {
}
