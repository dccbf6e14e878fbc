/*
 * A single no-argument callback, invoked when a background lookup completes.
 */
package app.util;

/** Told when a background lookup is done. */
public interface ReadyCallback {
    void onReady();
}
