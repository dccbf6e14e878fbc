/*
 * Supplies the edge-specific geometry and motion that HideViewOnScrollBehavior drives: getSize
 * gives the slide-out distance at each layout, and getViewTranslationAnimator is asked for either
 * 0 or that distance. Only subclasses can create one, since the constructor is protected.
 */
package com.google.android.material.behavior;

/**
 * The base of the hide-on-scroll edge delegates (Material's HideViewOnScrollDelegate): the
 * size, edge and slide animation of a view that hides toward one edge.
 */
public abstract class HideViewOnScrollDelegate {
    protected HideViewOnScrollDelegate() {
    }

    /** The view's size on the hiding axis plus its margin on that edge. */
    public abstract int getSize(android.view.View view, android.view.ViewGroup.MarginLayoutParams params);

    /** The edge the view hides toward (HideViewOnScrollBehavior.EDGE_*). */
    public abstract int getViewEdge();

    /** An animator sliding the view by distance toward its edge (0 slides it back in). */
    public abstract android.view.ViewPropertyAnimator getViewTranslationAnimator(android.view.View view, int distance);
}
