/*
 * Lets an implementation of the single method c serve as a ListenerSet event: invoke, which is
 * called once per listener, just forwards to c.
 */
package player.media;

import androidx.media3.common.util.ListenerSet;

/** A media3 ListenerSet.Event whose c(listener) delivers the event to one listener. */
public interface ListenerSetEvent extends ListenerSet.Event<Object> {
    void c(Object listener);

    @Override
    default void invoke(Object listener) {
        c(listener);
    }
}
