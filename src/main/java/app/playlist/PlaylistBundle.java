/*
 * Limits how often one playlist URI is loaded. Each direct load sets the earliest time the next
 * load may run. A deferrable load that arrives too early is scheduled once, as a DispatchRunnable
 * on the main looper.
 */
package app.playlist;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.dispatch.DispatchRunnable;

import java.util.function.Consumer;

/**
 * media3 HLS MediaPlaylistBundle: loads its playlist now, or, when deferring is allowed and the
 * last load is too recent, once at the earliest next load time.
 */
public final class PlaylistBundle {
    public final Uri uri;
    private final Consumer<Uri> loader;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long minIntervalMs;
    /**
     * This starts at 0, and elapsed realtime is never below it, so the first call always loads at
     * once.
     */
    private long earliestNextLoadTimeMs;
    public boolean loadPending;

    public PlaylistBundle(Uri uri, long minIntervalMs, Consumer<Uri> loader) {
        this.uri = uri;
        this.minIntervalMs = minIntervalMs;
        this.loader = loader;
    }

    public void load(boolean allowDeferring) {
        long now = SystemClock.elapsedRealtime();
        // Example: with a 1000 ms interval and a load at 5000 ms, the earliest next time is 6000
        // ms. A deferrable call at 5400 ms posts a task 600 ms later, and further calls before
        // then post nothing, because loadPending is already true.
        if (allowDeferring && now < earliestNextLoadTimeMs) {
            if (!loadPending) {
                loadPending = true;
                handler.postDelayed(new DispatchRunnable(17, this, uri), earliestNextLoadTimeMs - now);
            }
            return;
        }
        loadNow(uri);
    }

    public void loadNow(Uri playlistUri) {
        // The next allowed time is taken from when the load starts, not from when it finishes.
        earliestNextLoadTimeMs = SystemClock.elapsedRealtime() + minIntervalMs;
        loader.accept(playlistUri);
    }
}
