/*
 * Hides a CoordinatorLayout child during vertical nested scrolling: scroll consumed downward
 * slides the child out by a distance measured at each layout, and scroll consumed upward slides it
 * back. currentState starts as scrolled in and guards both slide methods, so a run of scroll
 * events in one direction asks for only one animator. The delegate, fixed by the edge in the
 * constructor, both measures the child and builds the animators. The first layout that finds an
 * accessibility service registers one touch-exploration listener for this behavior.
 */
package com.google.android.material.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.behavior.MarginSizeCallback;
import app.behavior.TouchExplorationListener;

/**
 * Material's HideViewOnScrollBehavior (newer than the served Material 1.12): slides a view out
 * toward its edge (right, bottom or left) on scroll down and back in on scroll up, through one
 * edge delegate (MarginSizeCallback), and back in when touch exploration turns on.
 */
public class HideViewOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int EDGE_RIGHT = 0;
    public static final int EDGE_BOTTOM = 1;
    public static final int EDGE_LEFT = 2;
    public static final int STATE_SCROLLED_OUT = 1;
    public static final int STATE_SCROLLED_IN = 2;

    private final HideViewOnScrollDelegate delegate;
    private int size;
    private int currentState = STATE_SCROLLED_IN;
    private TouchExplorationListener touchExplorationListener;

    public HideViewOnScrollBehavior(int viewEdge) {
        // Maps the public edges onto MarginSizeCallback's argument: EDGE_BOTTOM (1) gives 0,
        // EDGE_LEFT (2) gives 1, and EDGE_RIGHT (0) or any other value gives 2.
        delegate = new MarginSizeCallback(viewEdge == EDGE_BOTTOM ? 0 : viewEdge == EDGE_LEFT ? 1 : 2);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Measured again on every layout, so a later slideOut uses the latest size; the cast needs
        // the child's layout params to be MarginLayoutParams.
        size = delegate.getSize(child, (ViewGroup.MarginLayoutParams) child.getLayoutParams());
        // The null check keeps registration to one listener; if the service is absent, the next
        // layout tries again.
        if (touchExplorationListener == null) {
            AccessibilityManager manager = (AccessibilityManager) child.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager != null) {
                touchExplorationListener = new TouchExplorationListener(this, child, 1);
                manager.addTouchExplorationStateChangeListener(touchExplorationListener);
            }
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Equality rather than a bit test: only a purely vertical scroll is accepted, so one
        // started with both axes (value 3) returns false and this behavior gets no onNestedScroll
        // for it.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
            int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Only consumed distance counts: a dyConsumed of 0, as when movement past a list's end is
        // left unconsumed, changes nothing.
        if (dyConsumed > 0) {
            slideOut(child);
        } else if (dyConsumed < 0) {
            slideIn(child);
        }
    }

    public boolean isScrolledOut() {
        // Reports the requested state, which flips as soon as a slide is requested, not when the
        // view arrives.
        return currentState == STATE_SCROLLED_OUT;
    }

    public void slideIn(V child) {
        if (currentState != STATE_SCROLLED_IN) {
            // Set before the animator is requested, so a repeated slideIn during this slide
            // returns at the check above.
            currentState = STATE_SCROLLED_IN;
            delegate.getViewTranslationAnimator(child, 0);
        }
    }

    public void slideOut(V child) {
        if (currentState != STATE_SCROLLED_OUT) {
            currentState = STATE_SCROLLED_OUT;
            // size is 0 until the first onLayoutChild, so a slideOut before any layout marks the
            // view scrolled out while asking for a distance of 0.
            delegate.getViewTranslationAnimator(child, size);
        }
    }
}
