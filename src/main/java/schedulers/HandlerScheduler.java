/*
 * Keeps one Handler, fixed at construction, that ties this scheduler to that Handler's thread.
 */
package schedulers;

import android.os.Handler;

import reactive.Scheduler;

/** RxAndroid's HandlerScheduler: runs work on the thread of its Handler (AndroidSchedulers.mainThread()). */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }
}
