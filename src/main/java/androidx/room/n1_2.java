package androidx.room;

import app.dispatch.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A serial executor (WorkManager's / Room's SerialExecutorImpl): tasks run one at a time, in order,
 * on the delegate; each task, once run, schedules the next under the lock C (TaskRunnable opcode 9).
 */
public final class n1_2 implements Executor {
    public final Object C = new Object();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor delegate;
    private Runnable active;

    public n1_2(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (C) {
            tasks.add(new TaskRunnable(9, command, this));
            if (active == null) {
                c();
            }
        }
    }

    /** Schedules the next task; called under C. */
    public void c() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
