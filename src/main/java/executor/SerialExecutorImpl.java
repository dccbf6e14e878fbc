/*
 * Queues commands under one monitor and hands them to the delegate one at a time: execute wraps
 * each command together with this executor, queues it under lock, and calls scheduleNext only when
 * no task is active; scheduleNext takes the head of the queue and passes it to the delegate.
 */
package executor;

import app.dispatch.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A serial executor (WorkManager's / Room's SerialExecutorImpl): tasks run one at a time, in order,
 * on the delegate; each task, once run, schedules the next under the lock (TaskRunnable opcode 9).
 */
public final class SerialExecutorImpl implements Executor {
    public final Object lock = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor delegate;
    private Runnable active;

    public SerialExecutorImpl(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new TaskRunnable(9, command, this));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    /** Schedules the next task; called under lock. */
    public void scheduleNext() {
        // poll gives null once the queue is empty, which clears active so that the next execute
        // starts the queue again.
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
