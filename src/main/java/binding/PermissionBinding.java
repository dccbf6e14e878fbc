/*
 * Carries the permission screen's root scroll view and five child views as public final fields.
 * Unlike the other bindings it has no inflate or bind method, so whoever builds it must supply
 * every view already found.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The permission screen's views (fragment_permission) under the names PermissionFragment uses:
 * actionButton = btnEnablePermission, container = llGetPermissionScreen,
 * actionText = tvEnablePermission, titleText = tvNeedPermission, rationaleText = tvPermissionInfo.
 */
public class PermissionBinding implements RootBinding {
    public final ScrollView rootView;
    public final AppCompatButton actionButton;
    public final LinearLayout container;
    public final AppCompatTextView actionText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView rationaleText;

    public PermissionBinding(ScrollView rootView, AppCompatButton actionButton, LinearLayout container,
            AppCompatTextView actionText, AppCompatTextView titleText, AppCompatTextView rationaleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.container = container;
        this.actionText = actionText;
        this.titleText = titleText;
        this.rationaleText = rationaleText;
    }

    /**
     * Returns ScrollView, narrower than RootBinding's View, so callers needing scroll methods need
     * no cast.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
