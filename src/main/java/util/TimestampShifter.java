/*
 * Holds the media3 TimestampAdjuster passed to a section reader's init, exposed unchanged through
 * adjuster.
 */
package util;

import androidx.media3.common.util.TimestampAdjuster;

/** Maps stream timestamps to playback time: media3's TimestampAdjuster. */
public final class TimestampShifter {
    public final TimestampAdjuster adjuster;

    public TimestampShifter(TimestampAdjuster adjuster) {
        this.adjuster = adjuster;
    }
}
