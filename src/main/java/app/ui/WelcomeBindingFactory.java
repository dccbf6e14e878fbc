/*
 * A function object that inflates the welcome fragment layout into a FragmentWelcomeBinding. It
 * takes an inflater, a parent and an attach flag. The layout is inflated unattached, then added to
 * the parent only when the flag is true. Each required view ID is passed to e_2.h, and a null
 * result counts as a missing view. The first missing ID is named in the thrown
 * NullPointerException.
 */
package app.ui;

import databinding.FragmentWelcomeBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.e_2;
import com.pelmenix.launcher.R;

import base.FunctionBody3;

import runtime.FunctionRef;

public final class WelcomeBindingFactory extends FunctionRef implements FunctionBody3 {
    /**
     * Shared instance; the arguments describe the inflate method it stands for, with arity 3.
     */
    public static final WelcomeBindingFactory INSTANCE = new WelcomeBindingFactory(3, FragmentWelcomeBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/pelmenix/common/databinding/FragmentWelcomeBinding;", 0);

    public WelcomeBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object m(Object inflaterArg, Object parentArg, Object attachArg) {
        LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
        ViewGroup viewGroup = (ViewGroup) parentArg;
        boolean attachToParent = (Boolean) attachArg;
        // Passing false here means the view joins the parent only through the explicit addView,
        // never twice.
        View view = layoutInflater.inflate(R.layout.fragment_welcome, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // missingId follows the lookup in progress: if btnStarted is found but tvAppInfo is not,
        // the message names tvAppInfo.
        int missingId = R.id.btnStarted;
        AppCompatButton appCompatButton = (AppCompatButton) e_2.h(view, R.id.btnStarted);
        if (appCompatButton != null) {
            missingId = R.id.tvAppInfo;
            AppCompatTextView appCompatTextView = (AppCompatTextView) e_2.h(view, R.id.tvAppInfo);
            if (appCompatTextView != null) {
                return new FragmentWelcomeBinding((FrameLayout) view, appCompatButton, appCompatTextView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
