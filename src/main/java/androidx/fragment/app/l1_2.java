package androidx.fragment.app;

import android.view.View;

/** A special-effects operation (fragment SpecialEffectsController.Operation): its view and final visibility. */
public final class l1_2 {
    public final View view;
    public final int finalVisibility;

    public l1_2(View view, int finalVisibility) {
        this.view = view;
        this.finalVisibility = finalVisibility;
    }

    /** Applies the final state to the view. */
    public void applyFinalState() {
        view.setVisibility(finalVisibility);
    }
}
