package app.ui3;

import y2.ExtractorOutput;
import y2.SeekMap;
import y2.TrackOutput;
import y2.m_2;

/**
 * Ignores seek maps and the end of tracks; each track call returns a new m_2.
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
        return new m_2();
    }
}
