package app.util;

import androidx.media3.common.util.ListenerSet;

/** media3's ListenerSet.IterationFinishedEvent for any listener type. */
public interface IterationListener extends ListenerSet.IterationFinishedEvent<Object> {
}
