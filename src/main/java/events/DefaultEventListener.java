/*
 * Uses media3's EventLogger unchanged; the constructor only calls the superclass default.
 */
package events;

import androidx.media3.exoplayer.util.EventLogger;

/** EventLogger (media3): logs the player's analytics events. */
public final class DefaultEventListener extends EventLogger {
    public DefaultEventListener() {
        super();
    }
}
