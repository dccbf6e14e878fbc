/*
 * Links a DownloadManager to a DownloadNotifier: refresh stores the manager's current downloads in
 * the shared service holder, then posts a runnable to the given handler.
 */
package app.download;

import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;

import app.dispatch.DispatchRunnable;

import java.util.List;

/** DownloadService's manager helper: the service's current downloads, shown on its notifier. */
public final class DownloadBridge {
    public static final class Service {
        public List<Download> downloads;
    }

    public final Service service = new Service();

    /** Takes the manager's current downloads and posts the notification update. */
    public void refresh(DownloadManager manager, DownloadNotifier notifier, android.os.Handler handler) {
        // Stored before the post, so the list is in place before the runnable can run on the
        // handler's thread.
        service.downloads = manager.getCurrentDownloads();
        handler.post(new DispatchRunnable(23, this, notifier));
    }
}
