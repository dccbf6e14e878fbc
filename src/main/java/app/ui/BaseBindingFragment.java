/*
 * Screens built on this class get their view from a binding factory. onCreateView calls the
 * factory and reuses the stored binding while it lives, onViewCreated registers a back-press
 * callback bound to the view's lifecycle, and showError turns four known exception types into
 * messages passed to e_2.A. binding is null before the first onCreateView and again after
 * onDestroyView.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelmenix.launcher.R;

import binding.RootBinding;
import errors.BadRequestException;
import errors.NoConnectionException;
import errors.PayloadException;
import errors.ServerErrorException;
import lambda.Lambda3;
import runtime.Checks;
import runtime.FunctionRef;

/**
 * Base fragment that builds its view through the supplied binding factory and keeps the binding
 * until onDestroyView clears it.
 */
public abstract class BaseBindingFragment<T extends RootBinding> extends Fragment {
    public T binding;
    /**
     * The binding factory, stored as a FunctionRef and invoked as a Lambda3; the constructor's
     * cast fails if the factory is not a FunctionRef.
     */
    public final FunctionRef inflater;

    public BaseBindingFragment(Lambda3 bindingFactory) {
        this.inflater = (FunctionRef) bindingFactory;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Checks.checkParameter(view, "view");
        // Tying the callback to the view lifecycle owner removes it when the view is destroyed, so
        // a recreated view does not stack extra callbacks.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new NavigateUpCallback(1, this, false));
    }

    public void showError(Throwable throwable) {
        Checks.checkParameter(throwable, "throwable");
        // Checked in order; a throwable of none of the four types shows nothing.
        if (throwable instanceof BadRequestException) {
            String message = "Bad request: " + ((BadRequestException) throwable).detail;
            com.bumptech.glide.e_2.A(this, message);
            return;
        }
        if (throwable instanceof ServerErrorException) {
            String message2 = "Server error: " + ((ServerErrorException) throwable).detail;
            com.bumptech.glide.e_2.A(this, message2);
            return;
        }
        if (throwable instanceof PayloadException) {
            String message3 = "Server error: payload exception " + ((PayloadException) throwable).detail;
            com.bumptech.glide.e_2.A(this, message3);
        } else if (throwable instanceof NoConnectionException) {
            // Only the no-connection case uses a string resource; the others build their text from
            // the exception's detail.
            String message4 = getString(R.string.NotConnectedToTheInternet);
            Checks.checkValue(message4, "getString(...)");
            com.bumptech.glide.e_2.A(this, message4);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.checkParameter(layoutInflater, "inflater");
        RootBinding cached = this.binding;
        if (cached != null) {
            return cached.getRoot();
        }
        // The factory gets the inflater, the possibly null container and false; if it returns null
        // the fragment has no view and the next call tries again.
        T created = (T) ((Lambda3) this.inflater).invoke(layoutInflater, viewGroup, Boolean.FALSE);
        this.binding = created;
        if (created != null) {
            return created.getRoot();
        }
        return null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding makes the next onCreateView call build a fresh one.
        this.binding = null;
    }
}
