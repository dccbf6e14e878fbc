/*
 * Drives a horizontal swipe-to-dismiss drag for SwipeDismissBehavior. M records the pointer and
 * the view's left position, O fades the view as it moves away from that position, g clamps each
 * horizontal move to the sides the swipe direction allows while h pins the vertical position, and
 * P decides on release whether the view slides back or off screen. originalLeft and
 * activePointerId are shared by these methods; P clears the pointer, and e0 accepts a pointer only
 * when none is active or it is the same one.
 */
package app.behavior;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import androidx.room.z0_2;

import swipe.SwipeDismissBehavior;

import swipe.DismissSettleTask;

public final class SwipeDismissCallback extends z0_2 {
    public final SwipeDismissBehavior behavior;
    /**
     * Left position of the view when the current drag began; offsets, clamps and targets in O, g
     * and P are all measured from it.
     */
    public int originalLeft;
    public int activePointerId = ViewDragHelper.INVALID_POINTER;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // androidx.room.z0_2
    public final int F(View view) {
        // Returns the view width, the same distance that g allows on each permitted side.
        return view.getWidth();
    }

    @Override // androidx.room.z0_2
    public final void M(View view, int pointerId) {
        this.activePointerId = pointerId;
        // Saving the start position here lets O, g and P measure against it for the rest of the
        // drag.
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is true only while the parent is told not to intercept, then reset.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override // androidx.room.z0_2
    public final void N(int state) {
    }

    @Override // androidx.room.z0_2
    public final void O(View view, int left, int top) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float startFraction = swipeDismissBehavior.alphaStartSwipeDistance;
        // Example: width 200, fractions 0.1 and 0.6 give a fade from 20 to 120. At a distance of 70 the
        // alpha is 0.5.
        float fadeStart = width * startFraction;
        float fadeEnd = view.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        float distance = Math.abs(left - this.originalLeft);
        if (distance <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (distance >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            // Between the two bounds alpha falls linearly from 1 to 0; the min and max keep the
            // result within 0 to 1.
            float progress = (distance - fadeStart) / (fadeEnd - fadeStart);
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - progress), 1.0f));
        }
    }

    @Override // androidx.room.z0_2
    public final void P(View view, float xVelocity, float yVelocity) {
        // The pointer is cleared first, so e0 will accept any pointer for the next capture.
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
        int width = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int targetLeft;
        // Either settles back to the original position or slides the view off screen.
        settle: {
            if (xVelocity != 0.0f) {
                boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int swipeDirection = swipeDismissBehavior.swipeDirection;
                // With SWIPE_DIRECTION_ANY, any fling dismisses. With START_TO_END or END_TO_START, the
                // fling must point the allowed way, which flips under RTL. Any other direction settles back.
                if (swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_ANY && (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END ? rtl ? !(xVelocity < 0.0f) : !(xVelocity > 0.0f)
                        : swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START || (rtl ? !(xVelocity > 0.0f) : !(xVelocity < 0.0f)))) {
                    targetLeft = this.originalLeft;
                    break settle;
                }
            } else {
                // Without a fling the view must have moved at least half its width: with width 200
                // the threshold is 100, so an offset of 120 dismisses and 80 settles back.
                int offset = view.getLeft() - this.originalLeft;
                int threshold = Math.round(view.getWidth() * 0.5f);
                if (Math.abs(offset) < threshold) {
                    targetLeft = this.originalLeft;
                    break settle;
                }
            }
            // A leftward fling always exits to the left; otherwise the side follows where the view
            // now sits, so a zero-velocity release left of its start goes left and one at or right
            // of it goes right. With originalLeft 0 and width 200 the targets are -200 or 200.
            if (!(xVelocity < 0.0f)) {
                int left = view.getLeft();
                int start = this.originalLeft;
                if (left >= start) {
                    targetLeft = start + width;
                } else {
                    targetLeft = this.originalLeft - width;
                }
            } else {
                targetLeft = this.originalLeft - width;
            }
            dismiss = true;
        }
        // DismissSettleTask is posted only when this call returns true; a view already at its
        // target is dismissed at once.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
            view.postOnAnimation(new DismissSettleTask(swipeDismissBehavior, view, dismiss));
        } else if (dismiss && swipeDismissBehavior.getListener() != null) {
            swipeDismissBehavior.getListener().onDismiss(view);
        }
    }

    @Override // androidx.room.z0_2
    public final boolean e0(View view, int pointerId) {
        // A second pointer cannot take over while one is active, and the behavior must also agree
        // that the view can be swiped.
        int activeId = this.activePointerId;
        return (activeId == ViewDragHelper.INVALID_POINTER || activeId == pointerId) && this.behavior.canSwipeDismissView(view);
    }

    @Override // androidx.room.z0_2
    public final int g(View view, int left) {
        int min;
        int max;
        int viewWidth;
        int start;
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int swipeDirection = this.behavior.swipeDirection;
        // Example: left-to-right layout, START_TO_END, originalLeft 0 and width 200 give the range
        // 0 to 200, so a move to -30 is held at 0; under RTL the same direction allows -200 to 0.
        if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (rtl) {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            } else {
                start = this.originalLeft;
                viewWidth = view.getWidth();
                min = start;
                max = viewWidth + start;
            }
        } else if (swipeDirection != SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            min = this.originalLeft - view.getWidth();
            max = view.getWidth() + this.originalLeft;
        } else if (rtl) {
            start = this.originalLeft;
            viewWidth = view.getWidth();
            min = start;
            max = viewWidth + start;
        } else {
            min = this.originalLeft - view.getWidth();
            max = this.originalLeft;
        }
        // Keeps left within one view width of originalLeft on the side or sides that the swipe direction allows.
        return Math.min(Math.max(min, left), max);
    }

    @Override // androidx.room.z0_2
    public final int h(View view, int top) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }
}
