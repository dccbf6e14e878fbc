/*
 * Holds the timeout watchdog's shared lock, its condition and its idle wait. The condition belongs
 * to lock, so awaiting or signalling it requires holding that lock.
 */
package app.timeout;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * okio's AsyncTimeout.Companion state (app.timeout.WatchedTimeout.monitor): the
 * lock guarding the timeout queue, its condition, and how long an idle watchdog waits.
 */
public final class AsyncTimeoutMonitor {
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * Derived from the millisecond value: 60 s is 60,000 ms, or 60,000,000,000 ns. This is the
     * bound TimeoutScheduler compares the elapsed nanoTime against.
     */
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
}
