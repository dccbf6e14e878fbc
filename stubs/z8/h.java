package z8;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task (com.google.android.gms.tasks, shrunk name): a result that
 * completes once; completion listeners run when it completes, or at once if it already has.
 */
public final class h {
    private final Object lock = new Object();
    private final List<d_2> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            return result;
        }
    }

    public h addOnCompleteListener(d_2 listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Unlike Play services, which runs an executor-less listener on the main thread, this stub
        // calls it at once on the adding or completing thread.
        listener.onComplete(this);
        return this;
    }

    /** Completes the task with a result; false when it had completed already. */
    boolean trySetResult(Object value) {
        List<d_2> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (d_2 listener : toRun) {
            listener.onComplete(this);
        }
        return true;
    }
}
