package app.util;

import androidx.media3.common.util.ListenerSet;

/** media3's ListenerSet.Event for any listener type: one call on each registered listener. */
public interface ListenerEvent extends ListenerSet.Event<Object> {
}
