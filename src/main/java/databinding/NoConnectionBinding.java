/*
 * Builds the banner binding from an already inflated view through bind, which is the only way in
 * because the constructor is private.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmenix.launcher.R;

import binding.RootBinding;

/** View binding of layout_no_connection (the "no internet" banner). */
public final class NoConnectionBinding implements RootBinding {
    public final FrameLayout root;
    public final TextView tvNoConnection;

    private NoConnectionBinding(FrameLayout root, TextView tvNoConnection) {
        this.root = root;
        this.tvNoConnection = tvNoConnection;
    }

    /**
     * The view must itself be a FrameLayout and must hold tvNoConnection. A missing child gives a
     * NullPointerException that names the resource, and a wrong root type gives a
     * ClassCastException.
     */
    public static NoConnectionBinding bind(View view) {
        TextView text = (TextView) com.bumptech.glide.e_2.h(view, R.id.tvNoConnection);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvNoConnection));
        }
        return new NoConnectionBinding((FrameLayout) view, text);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
