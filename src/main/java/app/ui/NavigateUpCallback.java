/*
 * The boolean result of navigateUp decides each press: true ends the handling, and false leads to
 * disabling and re-dispatching through the activity's OnBackPressedDispatcher, where the next
 * enabled callback or the activity's default handling gets the press.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * A back-press callback registered for a fragment's view lifecycle (kind 1: BaseBindingFragment).
 * When enabled, BACK goes up in the fragment's navigation graph; with nowhere to go up to, the
 * callback steps aside and hands the press on to the activity's dispatcher.
 */
public final class NavigateUpCallback extends OnBackPressedCallback {
    public final int kind;
    public final Fragment fragment;

    public NavigateUpCallback(int kind, Fragment fragment, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        if (!NavHostFragment.findNavController(this.fragment).navigateUp()) {
            // Disabling before re-dispatching keeps the dispatcher from calling this same callback
            // again in a loop; the callback stays disabled afterwards.
            setEnabled(false);
            this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
