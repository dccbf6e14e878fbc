/*
 * Takes the next expired entry from the shared queue headed by WatchedTimeout.head. Every call
 * needs WatchedTimeout's lock held, because it awaits that lock's condition and relinks the list.
 */
package app.scheduling;

import java.util.concurrent.TimeUnit;

import app.timeout.AsyncTimeoutMonitor;

import app.timeout.WatchedTimeout;

/** okio's AsyncTimeout.awaitTimeout, called by the watchdog with WatchedTimeout.lock held. */
public final class TimeoutScheduler {
    private TimeoutScheduler() {
    }

    /**
     * Removes and returns the timeout whose deadline has passed; null when it waited (for the
     * next deadline, or for work); the head sentinel when the queue stayed empty for the idle
     * time, which tells the watchdog to end.
     */
    public static WatchedTimeout awaitTimeout() throws InterruptedException {
        WatchedTimeout node = WatchedTimeout.head.next;
        if (node == null) {
            long start = System.nanoTime();
            WatchedTimeout.condition.await(AsyncTimeoutMonitor.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // Returns the head only when the queue is still empty and the full idle time has
            // passed. An early wake-up or a newly queued timeout gives null, so the watchdog loops
            // again.
            return WatchedTimeout.head.next == null && System.nanoTime() - start >= AsyncTimeoutMonitor.IDLE_TIMEOUT_NANOS
                    ? WatchedTimeout.head : null;
        }
        long waitNanos = node.remainingNanos(System.nanoTime());
        if (waitNanos > 0) {
            // The node is not yet due: wait at most its remaining time, then return null so the
            // caller re-reads the head, which may have changed meanwhile.
            WatchedTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // Unlinks the due node and clears its next, so it no longer points into the queue.
        WatchedTimeout.head.next = node.next;
        node.next = null;
        return node;
    }
}
