/*
 * Keeps execution listeners in an ArrayList guarded by lock. ArrayList is not thread-safe, so any
 * code that reads the list must hold the same lock. Adding one listener twice keeps both entries.
 */
package app.work;

import androidx.work.impl.ExecutionListener;

import java.util.ArrayList;

/** WorkManager's Processor side that tells its execution listeners under its lock. */
public final class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();

    public void addExecutionListener(ExecutionListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }
}
