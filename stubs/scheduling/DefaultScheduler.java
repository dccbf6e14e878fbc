package scheduling;

import java.util.concurrent.Executor;

import backend.BackendRegistry;
import eventstore.EventStore;
import guard.SynchronizationGuard;
import workscheduler.WorkScheduler;

/** Stand-in for datatransport's default scheduler: the parts it schedules event uploads with; no served build. */
public final class DefaultScheduler {
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final SynchronizationGuard guard;

    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler,
            EventStore eventStore, SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
