/*
 * Receives a host and one of its lifecycle events from ObserverAdapter.
 */
package app.activity;

import androidx.lifecycle.Lifecycle;

import app.core.ComponentHost;

/** What a host's lifecycle event is handed to. */
public interface ObserverTarget {
    void onHostEvent(ComponentHost host, Lifecycle.Event event);
}
