/*
 * Pairs a view with the visibility it should end with; applyFinalState only sets that visibility,
 * so calling it again has the same effect.
 */
package androidx.fragment.app;

import android.view.View;

/** A special-effects operation (fragment SpecialEffectsController.Operation): its view and final visibility. */
public final class EffectOperation {
    public final View view;
    public final int finalVisibility;

    public EffectOperation(View view, int finalVisibility) {
        this.view = view;
        this.finalVisibility = finalVisibility;
    }

    /** Applies the final state to the view. */
    public void applyFinalState() {
        view.setVisibility(finalVisibility);
    }
}
