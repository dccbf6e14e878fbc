/*
 * Runs the given attempt again after the stated delay in milliseconds.
 */
package retry;

/** Schedules retries of failed attempts. */
public interface RetryScheduler {
    void scheduleRetry(Runnable attempt, long delayMillis);
}
