/*
 * Adds no state of its own: it passes the ScrollView root and the five views found by id straight
 * to PermissionBinding.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import binding.PermissionBinding;

/** fragment_permission's binding as PermissionBindingInflater builds it, by layout ids. */
public final class FragmentPermissionBinding extends PermissionBinding {
    /**
     * Argument order must follow the superclass parameters, because the three text views share a
     * type and swapping them still compiles but binds the wrong views.
     */
    public FragmentPermissionBinding(ScrollView rootView, AppCompatButton btnEnablePermission,
            LinearLayout llGetPermissionScreen, AppCompatTextView tvEnablePermission,
            AppCompatTextView tvNeedPermission, AppCompatTextView tvPermissionInfo) {
        super(rootView, btnEnablePermission, llGetPermissionScreen, tvEnablePermission, tvNeedPermission,
                tvPermissionInfo);
    }
}
