/*
 * Because it unregisters before running the action, it stays removed even if the action throws.
 */
package util;

import android.view.ViewTreeObserver;

/** Runs the action once, before the next frame is drawn, then removes itself. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewTreeObserver observer;
    public final Runnable action;

    public PreDrawListener(ViewTreeObserver observer, Runnable action) {
        this.observer = observer;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        // A dead observer can't be changed, so removal is skipped and the action still runs.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        action.run();
        // Returning true lets the pending frame draw.
        return true;
    }
}
