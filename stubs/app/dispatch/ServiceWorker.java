package app.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services measurement's worker: tasks are queued and processed on its worker
 * thread once it is initialised.
 */
public class ServiceWorker {
    /** Checks that a call comes from the worker thread. */
    public static final class Scheduler {
        final Thread workerThread;

        Scheduler(Thread workerThread) {
            this.workerThread = workerThread;
        }

        public void checkOnWorkerThread() {
            if (Thread.currentThread() != workerThread) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    public List<Runnable> pendingTasks;
    private final Scheduler scheduler;
    private boolean initialized;

    public ServiceWorker(Thread workerThread) {
        this.scheduler = new Scheduler(workerThread);
    }

    public void initialize() {
        initialized = true;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /** Runs the queued tasks in order and empties the queue. */
    public void processPendingTasks() {
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
