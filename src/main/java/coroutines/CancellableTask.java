/*
 * Lets Java owners hold and cancel a kotlinx Job; cancelling it also cancels the job's children,
 * as kotlinx Job cancellation does.
 */
package coroutines;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** A running coroutine that its owner may cancel (a kotlinx Job). */
public final class CancellableTask {
    public final Job job;

    public CancellableTask(Job job) {
        this.job = job;
    }

    /** Cancels the coroutine; cause may be null. */
    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
