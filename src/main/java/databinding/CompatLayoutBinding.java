/*
 * Holds an inflated layout's LinearLayoutCompat root with a kind number telling which layout it
 * came from; getRoot returns that root unchanged.
 */
package databinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import binding.RootBinding;

/** Binding of a layout whose root is a LinearLayoutCompat; kind 2 is the session-error panel (layout_session_error). */
public final class CompatLayoutBinding implements RootBinding {
    public final LinearLayoutCompat root;
    public final int kind;

    public CompatLayoutBinding(LinearLayoutCompat root, int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
