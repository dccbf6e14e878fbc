/*
 * Pairs two plain Views, the syncing box and the loading view, with no root; unlike the other
 * bindings it does not implement RootBinding.
 */
package databinding;

import android.view.View;

/** The sync overlay of the play-content screen: the "syncing" box (llSyncing) and the loading view under it. */
public final class SyncOverlayBinding {
    public final View syncingView;
    public final View loadingView;

    public SyncOverlayBinding(View syncingView, View loadingView) {
        this.syncingView = syncingView;
        this.loadingView = loadingView;
    }
}
