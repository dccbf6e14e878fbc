package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * The app's Fragment with its callbacks under short names. The real Fragment callbacks hand on to
 * the short ones (so Java subclasses override I/x/z and Kotlin subclasses override onViewCreated...
 * and both run), and the short calls hand on to the real Fragment API.
 */
public class CallbackFragment extends Fragment {
    /**
     * "super.onDestroyView() was called": set by z(); onDestroyView hands on to Fragment's own
     * onDestroyView only when an override of z() set it, as Fragment requires.
     */
    public boolean d0;

    public CallbackFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x(inflater, container, savedInstanceState);
    }

    /** onCreateView. */
    public View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        I(view, savedInstanceState);
    }

    /** onViewCreated. */
    public void I(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        this.d0 = false;
        z();
        if (this.d0) {
            super.onDestroyView();
        }
    }

    /** onDestroyView. */
    public void z() {
        this.d0 = true;
    }

    /** getViewLifecycleOwner. */
    public LifecycleOwner n() {
        return getViewLifecycleOwner();
    }

    /** getString. */
    public String m(int resId) {
        return getString(resId);
    }

    /** requireContext. */
    public Context N() {
        return requireContext();
    }

    /** getLayoutInflater. */
    public LayoutInflater j() {
        return getLayoutInflater();
    }

    // Lifecycle callbacks under short names (for PresentationFragment): each real
    // callback clears d0, runs the short one and hands on to Fragment's own callback when the
    // override set d0 (as "super was called").

    @Override
    public void onStart() {
        this.d0 = false;
        G();
        if (this.d0) {
            super.onStart();
        }
    }

    /** onStart. */
    public void G() {
        this.d0 = true;
    }

    @Override
    public void onResume() {
        this.d0 = false;
        E();
        if (this.d0) {
            super.onResume();
        }
    }

    /** onResume. */
    public void E() {
        this.d0 = true;
    }

    @Override
    public void onPause() {
        this.d0 = false;
        D();
        if (this.d0) {
            super.onPause();
        }
    }

    /** onPause. */
    public void D() {
        this.d0 = true;
    }

    @Override
    public void onStop() {
        this.d0 = false;
        H();
        if (this.d0) {
            super.onStop();
        }
    }

    /** onStop. */
    public void H() {
        this.d0 = true;
    }

    @Override
    public void onDestroy() {
        this.d0 = false;
        y();
        if (this.d0) {
            super.onDestroy();
        }
    }

    /** onDestroy. */
    public void y() {
        this.d0 = true;
    }
}
