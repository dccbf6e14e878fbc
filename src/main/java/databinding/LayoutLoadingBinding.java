/*
 * Wraps only the loading overlay's LinearLayout, and getRoot hands back that same view with its
 * LinearLayout type kept.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import binding.RootBinding;

/** The loading overlay of fragment_play_content (llLoading). */
public final class LayoutLoadingBinding implements RootBinding {
    public final LinearLayout root;

    public LayoutLoadingBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
