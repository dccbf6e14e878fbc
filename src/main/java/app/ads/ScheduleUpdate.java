/*
 * Posts each new schedule to the given handler as a DispatchRunnable, so it is applied on that
 * handler's thread. Once cancelled is set, new schedules are dropped.
 */
package app.ads;

import android.os.Handler;

import app.dispatch.DispatchRunnable;
import app.media.Schedule;

/** AdsMediaSource's component listener: new schedules are applied on the source's handler unless stopped. */
public final class ScheduleUpdate {
    public final ScheduleLoader loader;
    private final Handler handler;
    /**
     * volatile, so a cancel set on another thread is seen by the next onSchedule call.
     */
    public volatile boolean cancelled;

    public ScheduleUpdate(ScheduleLoader loader, Handler handler) {
        this.loader = loader;
        this.handler = handler;
    }

    public void onSchedule(Schedule schedule) {
        if (!cancelled) {
            handler.post(new DispatchRunnable(27, this, schedule));
        }
    }
}
