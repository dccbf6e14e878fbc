// Stand-in for play-services-measurement's trigger registration: the queue of URI sources waiting
// to be registered, the registration in flight, and the retry state. Registration runs on one
// worker thread; each source is handed to the registration callback.
package app.dispatch;

import com.google.android.gms.measurement.internal.zzoh;

import java.util.ArrayDeque;
import java.util.Queue;

public final class TriggerRegistrar {
    /** Registers one URI source; reports the outcome to the registrar's failure hook or success. */
    public interface Registration {
        void register(zzoh source, TriggerRegistrar registrar);
    }

    public final Object service;
    public boolean registrationInFlight;
    public boolean backgroundRestricted;
    public int retryDelaySeconds = 1;
    public DelayedTask retryTask;
    private final Queue<zzoh> pending = new ArrayDeque<>();
    private final Registration registration;
    private final Thread workerThread;

    public TriggerRegistrar(MeasurementService service, Registration registration, Thread workerThread) {
        this.service = service;
        this.registration = registration;
        this.workerThread = workerThread;
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public Queue<zzoh> pendingUriSources() {
        return pending;
    }

    /** Starts registering the next queued URI source, unless one is in flight or none is queued. */
    public void processNextTrigger() {
        checkOnWorkerThread();
        if (registrationInFlight) {
            return;
        }
        zzoh next = pending.poll();
        if (next != null) {
            registrationInFlight = true;
            registration.register(next, this);
        }
    }
}
