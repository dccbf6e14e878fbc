package app.download;

/**
 * The app's download tracker: the downloads known by content id, kept current by the download
 * manager's listener, and the listeners told about every change.
 */
public class MediaDownloadTracker {
    /** The application context. */
    public android.content.Context context;
    /** The upstream HTTP source factory of the downloads. */
    public datasource.HttpSourceFactory httpDataSourceFactory;
    /** The download manager. */
    public offline.DownloadCoordinator downloadManager;
    /** Listeners told about every download change: DownloadProgressController / player.DownloadGate. */
    public java.util.concurrent.CopyOnWriteArraySet<Object> listeners;
    /** The start helper of the download being prepared (released before the next). */
    public Object startHelper;
    /** Known downloads by content id (the request id, the media URL). */
    public java.util.concurrent.ConcurrentHashMap<String, androidx.media3.exoplayer.offline.Download> downloads;

    public MediaDownloadTracker(android.content.Context context, datasource.HttpSourceFactory httpDataSourceFactory,
            offline.DownloadCoordinator downloadManager) {
        this.context = context.getApplicationContext();
        this.httpDataSourceFactory = httpDataSourceFactory;
        this.downloadManager = downloadManager;
        this.listeners = new java.util.concurrent.CopyOnWriteArraySet<>();
        this.downloads = new java.util.concurrent.ConcurrentHashMap<>();
        downloadManager.addListener(new app.download.DownloadTrackerListener(this));
        // Downloads already in the index are known from the start.
        try (androidx.media3.exoplayer.offline.DownloadCursor cursor =
                downloadManager.manager.getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                androidx.media3.exoplayer.offline.Download download = cursor.getDownload();
                downloads.put(download.request.id, download);
            }
        } catch (java.io.IOException e) {
            app.logging.LogManager.warn(app.logging.LogCategory.WORKER, "DownloadTracker", "Failed to load downloads", e);
        }
    }

    /** Tells one listener of the set listeners about a download change (progress controller or the screen's gate). */
    public static void notifyListener(Object listener, androidx.media3.exoplayer.offline.Download download) {
        if (listener instanceof app.player.DownloadProgressController) {
            ((app.player.DownloadProgressController) listener).onDownloadUpdate(download);
        } else if (listener instanceof player.DownloadGate) {
            ((player.DownloadGate) listener).onDownloadUpdate(download);
        }
    }

    /** Whether the item's content is fully downloaded. */
    public boolean isDownloaded(androidx.media3.common.MediaItem mediaItem) {
        androidx.media3.common.MediaItem.LocalConfiguration local = mediaItem.localConfiguration;
        String id = local != null ? local.uri.toString() : mediaItem.mediaId;
        androidx.media3.exoplayer.offline.Download download = downloads.get(id);
        return download != null && download.state == androidx.media3.exoplayer.offline.Download.STATE_COMPLETED;
    }

    /** Removes every download and forgets them. */
    public void clear() {
        downloadManager.manager.removeAllDownloads();
        downloads.clear();
    }
}
