/*
 * Groups the main activity's root frame, the nested binding of the offline banner and the
 * container that hosts navigation fragments; it only stores what its builder passes and does no
 * lookup of its own.
 */
package bindings;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

/** activity_main's binding (built by ActivityMainInflater): the no-connection banner and the nav host. */
public final class ActivityMainBinding {
    public final FrameLayout rootView;
    public final LayoutNoConnectionBinding layoutNoConnection;
    public final FragmentContainerView navHostFragment;

    public ActivityMainBinding(FrameLayout rootView, LayoutNoConnectionBinding layoutNoConnection,
            FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.layoutNoConnection = layoutNoConnection;
        this.navHostFragment = navHostFragment;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
