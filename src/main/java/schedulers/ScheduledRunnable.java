/*
 * Runs one delegate task from a Handler and lets it be taken off that Handler's queue before it
 * starts.
 */
package schedulers;

import android.os.Handler;

import disposable.Disposable;

import io.reactivex.plugins.RxJavaPlugins;

/** RxAndroid's HandlerScheduler.ScheduledRunnable: a posted task that dispose takes off the queue. */
public final class ScheduledRunnable implements Runnable, Disposable {
    public final Handler handler;
    public final Runnable delegate;
    public volatile boolean disposed;

    public ScheduledRunnable(Handler handler, Runnable delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        try {
            delegate.run();
        } catch (Throwable t) {
            // A failure goes to RxJavaPlugins.onError instead of escaping into the Handler's
            // message loop.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void dispose() {
        // removeCallbacks drops pending posts of this runnable; a run already in progress is not
        // stopped.
        handler.removeCallbacks(this);
        disposed = true;
    }
}
