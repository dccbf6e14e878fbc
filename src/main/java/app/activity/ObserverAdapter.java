/*
 * Passes every lifecycle event it observes to an ObserverTarget. It passes the host fixed at
 * construction, not the event's source.
 */
package app.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.ComponentHost;

/** A lifecycle observer handing each event of the host to its target. */
public final class ObserverAdapter implements LifecycleEventObserver {
    /**
     * Set once at construction and never read inside this class, so callers can use it to tell
     * adapters apart.
     */
    public final int kind;
    private final ObserverTarget target;
    private final ComponentHost host;

    public ObserverAdapter(int kind, ObserverTarget target, ComponentHost host) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        target.onHostEvent(host, event);
    }
}
