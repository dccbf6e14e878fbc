package app.tasks;

import android.os.StrictMode;

import app.concurrent.NamedThreadFactory;

/**
 * The task body a Glide executor thread runs (DefaultThreadFactory's lambda): optionally forbids
 * network use on the thread, runs the task and gives any throwable to the factory's policy.
 * kind and flag are the lambda's slots as the factory passes them (6, false).
 */
public final class TaskRunnable implements Runnable {
    public final NamedThreadFactory factory;
    public final Runnable task;
    public final int kind;
    public final boolean flag;

    public TaskRunnable(NamedThreadFactory factory, Runnable task, int kind, boolean flag) {
        this.factory = factory;
        this.task = task;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The factory's daemon slot is Glide's preventNetworkOperations.
        if (factory.daemon) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            task.run();
        } catch (Throwable t) {
            factory.policy.handle(t);
        }
    }
}
