/*
 * Packages a stop request as a plain Runnable so it can be queued and run later. The processor,
 * id, flag and reason are captured at construction and are only used when run is called.
 */
package worktasks;

import androidx.work.impl.utils.StopWorkRunnable;

import work.WorkProcessor;
import work.WorkSpecId;

/** Stops one piece of work with a stop reason (WorkManager's StopWorkRunnable). */
public final class StopWorkTask implements Runnable {
    private final WorkProcessor processor;
    private final WorkSpecId id;
    private final boolean stopInForeground;
    private final int reason;

    public StopWorkTask(WorkProcessor processor, WorkSpecId id, boolean stopInForeground, int reason) {
        this.processor = processor;
        this.id = id;
        this.stopInForeground = stopInForeground;
        this.reason = reason;
    }

    @Override
    public void run() {
        // A new StopWorkRunnable is built from the inner processor and token on every call, so
        // running this task twice issues the stop twice.
        new StopWorkRunnable(processor.processor, id.token, stopInForeground, reason).run();
    }
}
