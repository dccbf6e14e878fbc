// Stand-in for play-services-measurement's delayed task: runs the registrar's next trigger after
// a delay on the worker thread's looper.
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

public final class DelayedTask {
    private final TriggerRegistrar registrar;
    private final MeasurementService service;
    private final int kind;
    private final Handler handler;

    public DelayedTask(TriggerRegistrar registrar, MeasurementService service, int kind) {
        this.registrar = registrar;
        this.service = service;
        this.kind = kind;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Runs the task once after delayMillis, replacing a run already scheduled. */
    public void schedule(long delayMillis) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Kind 1: retry the registration of the queued trigger URIs.
            MeasurementService.requireInitialized(service);
            if (kind != 1) {
                throw new IllegalStateException("Unknown delayed task kind " + kind);
            }
            registrar.processNextTrigger();
        }, delayMillis);
    }
}
