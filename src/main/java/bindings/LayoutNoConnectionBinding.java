/*
 * Wraps the offline banner's root view and its single text view; bind looks the text up by id and
 * throws, naming the resource, when the layout lacks it.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import com.pelmenix.launcher.R;

/** layout_no_connection's binding: the banner shown while the device is offline. */
public final class LayoutNoConnectionBinding {
    public final View rootView;
    public final TextView tvNoConnection;

    public LayoutNoConnectionBinding(View rootView, TextView tvNoConnection) {
        this.rootView = rootView;
        this.tvNoConnection = tvNoConnection;
    }

    public View getRoot() {
        return rootView;
    }

    public static LayoutNoConnectionBinding bind(View rootView) {
        TextView text = rootView.findViewById(R.id.tvNoConnection);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvNoConnection));
        }
        // The root is kept as a plain View, so any layout type may serve as the banner's root.
        return new LayoutNoConnectionBinding(rootView, text);
    }
}
