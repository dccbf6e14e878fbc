/*
 * Inflates the permission screen layout and builds a FragmentPermissionBinding from its required
 * child views. The inflater, parent and attach flag arrive as three untyped arguments. If any
 * required child is absent, it throws NullPointerException naming the first one missing, so a
 * layout that drops or renames one of these views fails at inflation.
 */
package app.permissions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.e_2;
import com.pelmenix.launcher.R;

import app.databinding.FragmentPermissionBinding;
import app.functions.TriFunction;
import runtime.Checks;
import runtime.FunctionRef;

public final class PermissionBindingInflater extends FunctionRef implements TriFunction {

  /**
   * An instance of {@linkplain PermissionBindingInflater}
   */
  public static final PermissionBindingInflater INSTANCE = new PermissionBindingInflater(3, FragmentPermissionBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/pelmenix/common/databinding/FragmentPermissionBinding;", 0);

  @Override
  public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
    LayoutInflater inflater = (LayoutInflater)inflaterArg;
    ViewGroup parent = (ViewGroup)parentArg;
    boolean attachToParent = (Boolean)attachArg;
    Checks.checkParameter(inflater, "p0");
    // The view is inflated with attach set to false and added separately below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) parent.addView(root);

    // missingId is set to each ID just before that view is looked up, so a null result already has
    // the right name. For example, a layout without tvNeedPermission fails with that ID's resource
    // name.
    int missingId = R.id.btnEnablePermission;

    AppCompatButton btnEnablePermission = (AppCompatButton) e_2.h(root, R.id.btnEnablePermission);
    if (btnEnablePermission != null) {
      missingId = R.id.llGetPermissionScreen;
      LinearLayout llGetPermissionScreen = (LinearLayout) e_2.h(root, R.id.llGetPermissionScreen);
      if (llGetPermissionScreen != null) {

        missingId = R.id.tvEnablePermission;
        AppCompatTextView tvEnablePermission = (AppCompatTextView) e_2.h(root, R.id.tvEnablePermission);
        if (tvEnablePermission != null) {
          missingId = R.id.tvNeedPermission;
          AppCompatTextView tvNeedPermission = (AppCompatTextView) e_2.h(root, R.id.tvNeedPermission);
          if (tvNeedPermission != null) {
            missingId = R.id.tvPermissionInfo;
            AppCompatTextView tvPermissionInfo = (AppCompatTextView) e_2.h(root, R.id.tvPermissionInfo);
            if (tvPermissionInfo != null) {
              // The root is cast to ScrollView, so the layout's top element must be one.
              return new FragmentPermissionBinding((ScrollView)root, btnEnablePermission, llGetPermissionScreen, tvEnablePermission, tvNeedPermission, tvPermissionInfo);
            }
          }
        }
      }
    }

    throw new NullPointerException(
        "Missing required view with ID: ".concat(
            root.getResources().getResourceName(missingId)));
  }

  public PermissionBindingInflater(int i, Class cls, String str, String str2, int i2) {
    super(i, cls, str, str2, i2);
  }
}
