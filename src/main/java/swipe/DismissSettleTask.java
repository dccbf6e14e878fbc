/*
 * Reposts itself on every frame while the drag helper is still settling, then notifies the
 * listener once.
 */
package swipe;

import android.view.View;

/**
 * SwipeDismissBehavior's settle step: runs on each animation frame while the drag helper settles
 * the view, then tells the listener the view was dismissed when it slid off.
 */
public final class DismissSettleTask implements Runnable {
    private final SwipeDismissBehavior<?> behavior;
    private final View view;
    private final boolean dismiss;

    public DismissSettleTask(SwipeDismissBehavior<?> behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        // With no drag helper there is nothing to settle, so control falls straight to the dismiss
        // check; a null listener or a false dismiss ends the task silently.
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
            view.postOnAnimation(this);
        } else if (dismiss && behavior.getListener() != null) {
            behavior.getListener().onDismiss(view);
        }
    }
}
