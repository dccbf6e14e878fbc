/*
 * Declares the callbacks DownloadCoordinator.addListener forwards. The first four pass the
 * coordinator itself, and download events arrive as DownloadEntry snapshots, while the idle and
 * requirements callbacks take no arguments.
 */
package offline;

/** A listener of the app's download manager (media3's DownloadManager.Listener, adapted by DownloadCoordinator.addListener). */
public interface DownloadListener {
    void onInitialized(DownloadCoordinator manager);

    void onWaitingForRequirementsChanged(DownloadCoordinator manager, boolean waiting);

    void onDownloadChanged(DownloadCoordinator manager, DownloadEntry download);

    void onDownloadRemoved(DownloadCoordinator manager, DownloadEntry download);

    void onIdle();

    void onRequirementsStateChanged();
}
