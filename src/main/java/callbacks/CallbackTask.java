/*
 * Adapts a Runnable to CallbackToFutureAdapter: attachCompleter schedules the task and returns at
 * once, and the future completes only after the task has run on the executor.
 */
package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/** Kind 12: a future resolver that runs the task on the executor and completes with null, or with its failure. */
public final class CallbackTask implements CallbackToFutureAdapter.Resolver<Object> {
    private final Executor executor;
    private final Runnable task;

    public CallbackTask(int kind, Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        executor.execute(() -> {
            try {
                task.run();
                completer.set(null);
            } catch (Throwable t) {
                // Catching Throwable makes errors as well as exceptions fail the future.
                completer.setException(t);
            }
        });
        // The returned string serves only as the future's debug label.
        return "CallbackTask";
    }
}
