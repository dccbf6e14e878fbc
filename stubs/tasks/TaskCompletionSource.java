package tasks;

import app.dispatch.TaskRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services tasks' TaskCompletionSource together with its task: completed once by
 * setResult, setException or cancel; listeners run on their executors through TaskRunnable
 * (12 complete, 13 failure, 14 success; 10 and 11 the continuations), at once when added after completion.
 */
public class TaskCompletionSource extends Task {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    public volatile boolean canceled;
    private Object result;
    private Exception exception;

    public void setResult(Object value) {
        finish(value, null, false);
    }

    public void setException(Exception failure) {
        // Unlike Play services, which throws when the exception is null, a null here completes the
        // task as a success with a null result.
        finish(null, failure, false);
    }

    public void cancel() {
        finish(null, null, true);
    }

    private void finish(Object value, Exception failure, boolean cancel) {
        List<Runnable> ready;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            canceled = cancel;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : ready) {
            listener.run();
        }
    }

    private Task whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(listener);
                return this;
            }
        }
        listener.run();
        return this;
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                // Unlike Play services, which wraps the failure in a RuntimeExecutionException,
                // this stub throws a plain RuntimeException.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return whenComplete(() -> {
            if (isSuccessful()) {
                executor.execute(new TaskRunnable(14, new TaskImpl(listener), this));
            }
        });
    }

    @Override
    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(() -> {
            if (!canceled && getException() != null) {
                executor.execute(new TaskRunnable(13, new TaskImpl(listener), this));
            }
        });
    }

    @Override
    public Task addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return whenComplete(() -> {
            if (canceled) {
                executor.execute(listener::onCanceled);
            }
        });
    }

    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return whenComplete(() -> executor.execute(new TaskRunnable(12, new TaskImpl(listener), this)));
    }

    /** A task completed with the continuation's result on this task. */
    public TaskCompletionSource continueWith(Executor executor, Continuation continuation) {
        TaskCompletionSource next = new TaskCompletionSource();
        ContinuationRunner runner = new ContinuationRunner(continuation, next);
        whenComplete(() -> executor.execute(new TaskRunnable(10, runner, this)));
        return next;
    }

    /** A task completed with the outcome of the task the continuation returns. */
    public TaskCompletionSource continueWithTask(Executor executor, Continuation continuation) {
        TaskCompletionSource next = new TaskCompletionSource();
        ContinuationRunner runner = new ContinuationRunner(continuation, next);
        whenComplete(() -> executor.execute(new TaskRunnable(11, runner, this)));
        return next;
    }
}
