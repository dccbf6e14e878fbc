package ac;

import android.view.View;

/** The sync overlay of the play-content screen: o = the "syncing" box (llSyncing), t = the loading view under it. */
public final class e_2 {
    public final View o;
    public final View t;

    public e_2(View o, View t) {
        this.o = o;
        this.t = t;
    }
}
