/*
 * execute hands each task unchanged to executeOnTaskThread of the wrapped TaskExecutor; the class
 * keeps no other state.
 */
package app.dispatch;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/** Runs WorkManager's internal tasks on its task thread (WorkManager's TaskExecutor). */
public final class WorkTaskExecutor {
    public final TaskExecutor taskExecutor;

    public WorkTaskExecutor(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    public void execute(Runnable task) {
        taskExecutor.executeOnTaskThread(task);
    }
}
