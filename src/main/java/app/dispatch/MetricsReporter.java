/*
 * Keeps the platform PlaybackSession passed at construction in a final field, for its users to
 * report into.
 */
package app.dispatch;

import android.media.metrics.PlaybackSession;

/** media3's MediaMetricsListener side that reports events to the platform playback session. */
public final class MetricsReporter {
    public final PlaybackSession playbackSession;

    public MetricsReporter(PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
