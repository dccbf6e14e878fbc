/*
 * Supplies a hide-on-scroll behavior with the details for one edge, chosen once by kind: 0 is the
 * bottom, 1 the left and any other value the right. getSize gives the distance the view travels to
 * leave the screen, getViewEdge reports the matching edge constant, and getViewTranslationAnimator
 * moves the view along that edge's axis. All three switch on the same kind, so they always agree
 * on the edge.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

import com.google.android.material.behavior.HideViewOnScrollDelegate;

public final class MarginSizeCallback extends HideViewOnScrollDelegate {
    public final int kind;

    public MarginSizeCallback(int kind) {
        super();
        this.kind = kind;
    }

    @Override // com.google.android.material.behavior.HideViewOnScrollDelegate
    public final int getSize(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int measuredHeight;
        int margin;
        switch (this.kind) {
            case 0:
                measuredHeight = view.getMeasuredHeight();
                margin = marginLayoutParams.bottomMargin;
                break;
            case 1:
                measuredHeight = view.getMeasuredWidth();
                margin = marginLayoutParams.leftMargin;
                break;
            default:
                measuredHeight = view.getMeasuredWidth();
                margin = marginLayoutParams.rightMargin;
                break;
        }
        return measuredHeight + margin;
    }

    @Override // com.google.android.material.behavior.HideViewOnScrollDelegate
    public final int getViewEdge() {
        switch (this.kind) {
            case 0:
                return HideViewOnScrollBehavior.EDGE_BOTTOM;
            case 1:
                return HideViewOnScrollBehavior.EDGE_LEFT;
            default:
                return HideViewOnScrollBehavior.EDGE_RIGHT;
        }
    }

    @Override // com.google.android.material.behavior.HideViewOnScrollDelegate
    public final ViewPropertyAnimator getViewTranslationAnimator(View view, int distance) {
        switch (this.kind) {
            case 0:
                return view.animate().translationY(distance);
            case 1:
                // The left edge uses a negative X translation, so a positive distance moves the
                // view leftward off screen.
                return view.animate().translationX(-distance);
            default:
                return view.animate().translationX(distance);
        }
    }
}
