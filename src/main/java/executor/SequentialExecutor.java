package executor;

import com.google.android.gms.common.internal.x_2;

import drain.QueueWorker;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import tasks.TaskRunnable;

/**
 * Commands share one queue and one drainTask; the delegate is handed the worker only when none is
 * already queued or running.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SequentialExecutor.class.getName());

    public final Executor delegate;

    public final ArrayDeque queue = new ArrayDeque();

    // Worker state: 1 idle, 2 handing the worker to the delegate, 3 worker queued, 4 worker running.
    public int runState = 1;

    public long runSequence = 0L;

    public SequentialExecutor(Executor executorService) {
        x_2.h(executorService);
        this.delegate = executorService;
    }

    @Override
    public final void execute(Runnable command) {
        TaskRunnable task;
        long oldRunSequence;
        x_2.h(command);
        synchronized (queue) {
            if (runState == 4 || runState == 3) {
                queue.add(command);
                return;
            }
            // Saved so the step after the handoff can tell whether a new run began meanwhile.
            oldRunSequence = runSequence;
            task = new TaskRunnable(command, 3);
            queue.add(task);
            runState = 2;
        }
        // Called outside the lock so the queue is not held while the delegate accepts or runs the
        // worker.
        try {
            delegate.execute(drainTask);
        } catch (RuntimeException | Error t) {
            synchronized (queue) {
                // Rollback applies only while no worker has started; failures other than a
                // rejection are always rethrown.
                boolean removed =
                        (runState == 1 || runState == 2) &&
                        queue.removeLastOccurrence(task);
                // A rejection is swallowed only when the worker has already taken the task.
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
                return;
            }
        }
        // Mark the worker as queued unless it has already started a new run.
        if (runState == 2) {
            synchronized (queue) {
                if (runSequence == oldRunSequence && runState == 2) {
                    runState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + delegate + "}";
    }

    public final QueueWorker drainTask =
            new QueueWorker(this);
}
