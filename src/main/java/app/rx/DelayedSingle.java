/*
 * Moves subscription to a SingleCreate source onto the Android Handler of a HandlerScheduler.
 * subscribeActual wraps the observer in a SubscribeTask, gives it to the observer as its
 * disposable, then posts it to the handler. When the message runs, the task subscribes to the
 * source and forwards its result. The posted runnable is kept in the task's serial slot, so
 * disposing the task reaches it too.
 */
package app.rx;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import reactive.Scheduler;
import reactive.SingleObserver;

import schedulers.HandlerScheduler;
import schedulers.ScheduledRunnable;

import disposable.Disposable;

import disposal.DisposableHelper;
import disposal.SequentialDisposable;

import single.Single;

public final class DelayedSingle extends Single {

    public final SingleCreate source;

    public final Scheduler scheduler;

    public DelayedSingle(SingleCreate singleCreate, Scheduler scheduler) {
        this.source = singleCreate;
        this.scheduler = scheduler;
    }

    public final void subscribeActual(SingleObserver singleObserver) {
        SubscribeTask subscribeTask = new SubscribeTask(singleObserver, this.source);
        // onSubscribe comes first so the observer holds a disposable before anything is posted.
        singleObserver.onSubscribe(subscribeTask);
        TimeUnit unit = TimeUnit.NANOSECONDS;
        // The scheduler must be a HandlerScheduler, or the cast throws ClassCastException.
        Handler mainHandler = ((HandlerScheduler) this.scheduler).handler;
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(mainHandler, subscribeTask);
        // unit.toMillis(0L) is 0, so the message runs once the handler's looper reaches it.
        mainHandler.sendMessageDelayed(Message.obtain(mainHandler, scheduledRunnable), unit.toMillis(0L));
        // Keep the scheduled task in the serial slot, or cancel it if the task was already disposed.
        while (true) {
            SequentialDisposable sequentialDisposable = subscribeTask.serial;
            Disposable disposable = sequentialDisposable.get();
            if (disposable == DisposableHelper.DISPOSED) {
                scheduledRunnable.dispose();
                return;
            }
            // A failed swap while the slot still holds the same value is retried here; if the slot
            // changed, the outer loop rereads it and checks DISPOSED again.
            do {
                if (sequentialDisposable.compareAndSet(disposable, scheduledRunnable)) {
                    return;
                }
            } while (sequentialDisposable.get() == disposable);
        }
    }
}
