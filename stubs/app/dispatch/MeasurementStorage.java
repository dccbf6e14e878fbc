// Stand-in for play-services-measurement's stored state: the trigger URI sources (key to
// timestamp), kept as a Bundle of two parallel arrays.
package app.dispatch;

import android.os.Bundle;
import android.util.SparseArray;

public final class MeasurementStorage {
    public final BundlePref uriSourcesPref = new BundlePref();
    public volatile boolean started = true;

    /** The stored URI sources, key to timestamp. */
    public SparseArray getUriSources() {
        SparseArray<Long> sources = new SparseArray<>();
        Bundle bundle = uriSourcesPref.get();
        if (bundle == null) {
            return sources;
        }
        int[] keys = bundle.getIntArray("uriSources");
        long[] timestamps = bundle.getLongArray("uriTimestamps");
        if (keys == null || timestamps == null || keys.length != timestamps.length) {
            return sources;
        }
        for (int i = 0; i < keys.length; i++) {
            sources.put(keys[i], timestamps[i]);
        }
        return sources;
    }

    /** A stored Bundle value. */
    public static final class BundlePref {
        private Bundle value;

        public synchronized Bundle get() {
            return value == null ? null : new Bundle(value);
        }

        public synchronized void set(Bundle bundle) {
            value = bundle == null ? null : new Bundle(bundle);
        }
    }
}
