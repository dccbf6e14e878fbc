/*
 * Reacts to touch exploration being switched on by sliding a hidden scroll-aware view back onto
 * the screen. kind picks the behavior type: 0 for HideBottomViewOnScrollBehavior, any other value
 * for HideViewOnScrollBehavior.
 */
package app.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int kind;
    /**
     * Must match kind: the casts in onTouchExplorationStateChanged throw ClassCastException for a
     * behavior of the other type.
     */
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int kind) {
        this.kind = kind;
        this.behavior = behavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                // Acts only when exploration turns on while the view is scrolled out. Turning it
                // off does nothing.
                if (enabled && hideBottomViewOnScrollBehavior.isScrolledDown()) {
                    hideBottomViewOnScrollBehavior.slideUp(this.view);
                    return;
                }
                return;
            default:
                // Same rule as the bottom-only case, using the general behavior's isScrolledOut
                // and slideIn.
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                if (enabled && hideViewOnScrollBehavior.isScrolledOut()) {
                    hideViewOnScrollBehavior.slideIn(this.view);
                    return;
                }
                return;
        }
    }
}
