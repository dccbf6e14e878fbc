package v2;

import androidx.media3.exoplayer.util.EventLogger;

/** EventLogger (media3): logs the player's analytics events. */
public final class a_2 extends EventLogger {
    public a_2() {
        super();
    }
}
