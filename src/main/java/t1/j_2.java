package t1;

import androidx.media3.common.util.ListenerSet;

/** media3's ListenerSet.Event under its shrunk name: c(listener) delivers the event to one listener. */
public interface j_2 extends ListenerSet.Event<Object> {
    void c(Object listener);

    @Override
    default void invoke(Object listener) {
        c(listener);
    }
}
