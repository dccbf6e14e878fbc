/*
 * Holds the progress include's root, its inner container and an int kind, all final and set once
 * in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import binding.RootBinding;

/** Binding of the progress include (layoutProgress): its root and the container shown while loading. */
public final class LayoutProgressBinding implements RootBinding {
    public final FrameLayout root;
    public final FrameLayout container;
    public final int kind;

    public LayoutProgressBinding(FrameLayout root, FrameLayout container, int kind) {
        this.root = root;
        this.container = container;
        this.kind = kind;
    }

    /**
     * Returns the outer root, not container, and only as a View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
