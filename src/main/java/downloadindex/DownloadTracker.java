/*
 * Pairs a DownloadStore with a concurrent map of downloads keyed by request id, which several
 * threads can read and update.
 */
package downloadindex;

import androidx.media3.exoplayer.offline.Download;

import java.util.concurrent.ConcurrentHashMap;

/** Known downloads by request id, loaded from the download index (DiagnosticsTask 4). */
public final class DownloadTracker {
    public final DownloadStore store;
    public final ConcurrentHashMap<String, Download> downloads = new ConcurrentHashMap<>();

    public DownloadTracker(DownloadStore store) {
        this.store = store;
    }
}
