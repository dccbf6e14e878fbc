/*
 * Copies a media3 Download's request and state into final fields at construction, so listeners
 * read them directly; the Download itself is kept alongside.
 */
package offline;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadRequest;

/** One download as the app's listeners see it: media3's Download with its request and state. */
public final class DownloadEntry {
    public final Download download;
    public final DownloadRequest request;
    public final int state;

    public DownloadEntry(Download download) {
        this.download = download;
        this.request = download.request;
        this.state = download.state;
    }
}
