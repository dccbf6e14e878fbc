package tasks;

/**
 * A Runnable wrapper selected by kind. Kind 3: SequentialExecutor's queue entry, a fresh object per
 * submitted command (so it can be removed by identity) whose run and toString hand on to the command.
 */
public final class TaskRunnable implements Runnable {
    public final Runnable task;
    public final int kind;

    public TaskRunnable(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
