/*
 * Holds the welcome layout's root, start button and app-info text as final fields, each set once
 * in the constructor.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import binding.RootBinding;

/**
 * fragment_welcome's binding (built by app.ui.WelcomeBindingFactory): btnStarted, tvAppInfo. The
 * welcome screen is a BaseBindingFragment<FragmentWelcomeBinding>(WelcomeBindingFactory.INSTANCE).
 */
public final class FragmentWelcomeBinding implements RootBinding {
    public final FrameLayout rootView;
    public final AppCompatButton btnStarted;
    public final AppCompatTextView tvAppInfo;

    public FragmentWelcomeBinding(FrameLayout rootView, AppCompatButton btnStarted, AppCompatTextView tvAppInfo) {
        this.rootView = rootView;
        this.btnStarted = btnStarted;
        this.tvAppInfo = tvAppInfo;
    }

    /**
     * Returns the FrameLayout root itself, a narrower type than the interface's getRoot, so
     * callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
