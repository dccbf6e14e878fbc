/*
 * Keeps a MediaDownloadTracker in step with the coordinator. Each changed download is stored in
 * the tracker's downloads map under its request ID, and each removed one is dropped. After either
 * change, every registered tracker listener is told through MediaDownloadTracker.notifyListener.
 * The remaining callbacks do nothing.
 */
package app.download;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import offline.DownloadCoordinator;
import offline.DownloadEntry;
import offline.DownloadListener;

import runtime.Checks;

public final class DownloadTrackerListener implements DownloadListener {

    public final MediaDownloadTracker tracker;

    public DownloadTrackerListener(MediaDownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onDownloadChanged(DownloadCoordinator downloadManager, DownloadEntry download) {
        Checks.requireParameter(download, "download");
        ConcurrentHashMap map = tracker.downloads;
        final String uriString = download.request.id;
        // Replaces any earlier value under the same request ID, so the map holds the latest state
        // per download.
        map.put(uriString, download.download);

        Iterator it = tracker.listeners.iterator();
        Checks.requireValue(it, "iterator(...)");
        while (it.hasNext()) {
            MediaDownloadTracker.notifyListener(it.next(), download.download);
        }
    }


    @Override
    public void onDownloadRemoved(DownloadCoordinator downloadManager, DownloadEntry download) {
        Checks.requireParameter(download, "download");
        MediaDownloadTracker tracker = this.tracker;
        // Listeners are still passed the removed entry's download, after it has left the map.
        tracker.downloads.remove(download.request.id);
        Iterator it = tracker.listeners.iterator();
        Checks.requireValue(it, "iterator(...)");
        while (it.hasNext()) {
            MediaDownloadTracker.notifyListener(it.next(), download.download);
        }
    }

    @Override
    public void onInitialized(DownloadCoordinator downloadManager) {
    }

    @Override
    public void onWaitingForRequirementsChanged(DownloadCoordinator downloadManager, boolean waitingForRequirements) {
    }

    @Override
    public void onRequirementsStateChanged() {
    }

    @Override
    public void onIdle() {
    }


}
