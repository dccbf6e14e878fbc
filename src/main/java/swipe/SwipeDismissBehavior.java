package swipe;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import app.behavior.SwipeDismissCallback;

/**
 * Material's SwipeDismissBehavior whose drags go through app.behavior.SwipeDismissCallback, as
 * the library joins its own drag callback: the callback reads the behavior's state under the short
 * names it uses (a drag helper, c parent-told-not-to-intercept, d swipe direction, e/f alpha fade
 * start/end as fractions of the width).
 */
public class SwipeDismissBehavior<V extends View> extends com.google.android.material.behavior.SwipeDismissBehavior<V> {
    public ViewDragHelper a;
    public boolean c;
    public int d = SWIPE_DIRECTION_ANY;
    public float e = 0.0f;
    public float f = 0.5f;
    private boolean interceptingEvents;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        d = direction;
    }

    @Override
    public void setStartAlphaSwipeDistance(float fraction) {
        super.setStartAlphaSwipeDistance(fraction);
        e = Math.min(Math.max(0.0f, fraction), 1.0f);
    }

    @Override
    public void setEndAlphaSwipeDistance(float fraction) {
        super.setEndAlphaSwipeDistance(fraction);
        f = Math.min(Math.max(0.0f, fraction), 1.0f);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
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
        if (a == null) {
            a = ViewDragHelper.create(parent, new SwipeDismissCallback(this));
        }
        return !c && a.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (a == null) {
            return false;
        }
        if (!c || event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            a.processTouchEvent(event);
        }
        return true;
    }
}
