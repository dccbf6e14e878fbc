/*
 * Inflates the main activity layout and builds its binding, as a one-argument function object that
 * takes a LayoutInflater. Both child views are looked up in the inflated root, and a null from
 * either lookup counts as missing. If one is missing, the method throws with the resource name of
 * the first missing view. Otherwise it wraps the root as a FrameLayout together with the bound
 * no-connection layout and the navigation host container.
 */
package app.ui.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import bindings.ActivityMainBinding;
import bindings.LayoutNoConnectionBinding;

import com.bumptech.glide.e_2;
import com.pelmenix.launcher.R;

import functions.SingleArgFunction;
import runtime.Checks;
import runtime.MethodReference;

public final class ActivityMainInflater extends MethodReference implements SingleArgFunction {
    public static final ActivityMainInflater INSTANCE;

    static {
        INSTANCE = new ActivityMainInflater(1, ActivityMainBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;)Lcom/pelmenix/common/databinding/ActivityMainBinding;", 0);
    }

    public ActivityMainInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object arg) {
        LayoutInflater inflater = (LayoutInflater) arg;
        Checks.checkParameterNotNull(inflater, "p0");
        // A null parent with attachToRoot false returns the layout's own root view, not attached
        // to anything.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // Tracks which ID the error names. It starts at the first lookup and moves to the second
        // once the first succeeds, so a missing nav host reports navHostFragment.
        int missingId = R.id.layoutNoConnection;
        View noConnection = e_2.h(root, R.id.layoutNoConnection);
        if (noConnection != null) {
            LayoutNoConnectionBinding noConnectionBinding = LayoutNoConnectionBinding.bind(noConnection);
            missingId = R.id.navHostFragment;
            FragmentContainerView navHost =
                    (FragmentContainerView) e_2.h(root, R.id.navHostFragment);
            if (navHost != null) {
                return new ActivityMainBinding(((FrameLayout) root), noConnectionBinding, navHost);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
    }
}
