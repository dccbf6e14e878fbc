package app.hls;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One media3 MediaPeriod being prepared: prepare() starts it from position 0 and, once the period
 * reports it is prepared, tracks holds its track groups.
 */
public final class StreamSession implements MediaPeriod.Callback {
    /** A prepared period's track groups as a list. */
    public static final class Tracks {
        public final List<TrackGroup> items = new ArrayList<>();

        Tracks(TrackGroupArray groups) {
            for (int i = 0; i < groups.length; i++) {
                items.add(groups.get(i));
            }
        }
    }

    public final MediaPeriod period;
    /** The HLS source whose playlist tracker loads this session's playlists. */
    public final app.common.RefHolder holder = new app.common.RefHolder();
    public Tracks tracks;

    public StreamSession(MediaPeriod period) {
        this.period = period;
    }

    public void prepare() {
        period.prepare(this, 0);
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        tracks = new Tracks(mediaPeriod.getTrackGroups());
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod mediaPeriod) {
        mediaPeriod.continueLoading(new LoadingInfo.Builder().setPlaybackPositionUs(0).build());
    }
}
