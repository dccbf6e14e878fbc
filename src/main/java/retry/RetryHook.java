/*
 * Receives the error from each failed attempt.
 */
package retry;

/** Told when an attempt failed, to retry it later or give it up. */
public interface RetryHook {
    void onTriggerFailure(Throwable error);
}
