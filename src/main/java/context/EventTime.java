/*
 * Wraps media3's analytics event time in an app-owned type; the wrapped value is stored as given.
 */
package context;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** When and where in the playback an event happened: media3's AnalyticsListener.EventTime. */
public final class EventTime {
    public final AnalyticsListener.EventTime time;

    public EventTime(AnalyticsListener.EventTime time) {
        this.time = time;
    }
}
