/*
 * Extends the Material behavior so the app callback can read its state. The setters keep copies of
 * the direction and the alpha fractions, onInterceptTouchEvent creates the drag helper and decides
 * whether to take the gesture, and onTouchEvent feeds events to the helper.
 */
package swipe;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import app.behavior.SwipeDismissCallback;

/**
 * Material's SwipeDismissBehavior whose drags go through app.behavior.SwipeDismissCallback, as
 * the library joins its own drag callback: the callback reads the behavior's state (the drag helper,
 * whether the parent is being told not to intercept, the swipe direction, the alpha fade start/end
 * as fractions of the width).
 */
public class SwipeDismissBehavior<V extends View> extends com.google.android.material.behavior.SwipeDismissBehavior<V> {
    public ViewDragHelper viewDragHelper;
    public boolean requestingDisallowInterceptTouchEvent;
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    public float alphaStartSwipeDistance = 0.0f;
    public float alphaEndSwipeDistance = 0.5f;
    private boolean interceptingEvents;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        swipeDirection = direction;
    }

    @Override
    public void setStartAlphaSwipeDistance(float fraction) {
        super.setStartAlphaSwipeDistance(fraction);
        // Clamped to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
        alphaStartSwipeDistance = Math.min(Math.max(0.0f, fraction), 1.0f);
    }

    @Override
    public void setEndAlphaSwipeDistance(float fraction) {
        super.setEndAlphaSwipeDistance(fraction);
        alphaEndSwipeDistance = Math.min(Math.max(0.0f, fraction), 1.0f);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // A gesture is tracked from a DOWN inside the child. UP and CANCEL end tracking for the
        // next gesture but are still passed on, because dispatch was read before the switch.
        boolean dispatch = interceptingEvents;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                interceptingEvents = parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
                dispatch = interceptingEvents;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interceptingEvents = false;
                break;
            default:
                break;
        }
        if (!dispatch) {
            return false;
        }
        if (viewDragHelper == null) {
            // The helper is created on the first event passed on and is bound to this parent.
            viewDragHelper = ViewDragHelper.create(parent, new SwipeDismissCallback(this));
        }
        // Even a tracked gesture is not taken while the parent is being asked not to intercept.
        return !requestingDisallowInterceptTouchEvent && viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (viewDragHelper == null) {
            return false;
        }
        // Every event reaches the drag helper except a CANCEL while that request stands; once the
        // helper exists, every event is reported as consumed.
        if (!requestingDisallowInterceptTouchEvent || event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            viewDragHelper.processTouchEvent(event);
        }
        return true;
    }
}
