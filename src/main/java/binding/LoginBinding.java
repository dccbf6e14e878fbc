/*
 * Holds the login screen's root and eight child views: a title, an action button, a loading row
 * with its progress bar, the login frame, a status text and the frames for an expired device code
 * and a blocked device. inflate creates the layout unattached and adds it to the parent only when
 * asked; bind then looks up every child by id and stops at the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelmenix.launcher.R;

/** The login (device registration) screen's views, fragment_login, bound by id. */
public final class LoginBinding implements RootBinding {
    public final FrameLayout rootView;
    public final AppCompatTextView titleText;
    public final AppCompatButton actionButton;
    public final LinearLayout llLoading;
    public final ProgressBar avi;
    public final FrameLayout flLoginScreen;
    public final AppCompatTextView statusText;
    public final FrameLayout flDeviceCodeExpired;
    public final FrameLayout flDeviceBlocked;

    public LoginBinding(FrameLayout rootView, AppCompatTextView titleText, AppCompatButton actionButton,
            LinearLayout llLoading, ProgressBar avi, FrameLayout flLoginScreen, AppCompatTextView statusText,
            FrameLayout flDeviceCodeExpired, FrameLayout flDeviceBlocked) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.llLoading = llLoading;
        this.avi = avi;
        this.flLoginScreen = flLoginScreen;
        this.statusText = statusText;
        this.flDeviceCodeExpired = flDeviceCodeExpired;
        this.flDeviceBlocked = flDeviceBlocked;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout's root; a parent is needed only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views by id; a missing one fails with its resource name. */
    public static LoginBinding bind(View root) {
        // Positions matter: views[0] to views[7] are cast in this order below, so adding or moving
        // an id means changing both lists together; for example views[3] comes from avi and is
        // cast to ProgressBar.
        int[] ids = {R.id.titleText, R.id.actionButton, R.id.llLoading, R.id.avi, R.id.flLoginScreen,
                R.id.statusText, R.id.flDeviceCodeExpired, R.id.flDeviceBlocked};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                // Only the first missing id is reported, by its full resource name.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast must match the view class in fragment_login, or a ClassCastException is thrown
        // here rather than the missing-view message.
        return new LoginBinding((FrameLayout) root, (AppCompatTextView) views[0], (AppCompatButton) views[1],
                (LinearLayout) views[2], (ProgressBar) views[3], (FrameLayout) views[4],
                (AppCompatTextView) views[5], (FrameLayout) views[6], (FrameLayout) views[7]);
    }
}
