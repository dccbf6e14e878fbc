/*
 * Keeps one process-wide list of pending timeouts, sorted by how soon each expires and guarded by
 * the shared lock, and uses the shared condition to wake the watchdog when the front entry
 * changes. enter links an instance in behind every entry that expires no later than it, and exit
 * unlinks it again. The watchdog unlinks a timeout before it fires, so exit finding the instance
 * missing is how it learns that the deadline passed. Each enter must be paired with one exit
 * before the next enter.
 */
package app.timeout;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.concurrent.PrioritizedThread;

/**
 * okio's AsyncTimeout: enter() queues this timeout, ordered by deadline, for the watchdog thread
 * (PrioritizedThread mode 2), which calls timedOut() when the deadline passes before exit().
 * head is the queue's sentinel; the watchdog gets it back from awaitTimeout when idle too long.
 */
public class WatchedTimeout {
    public static final AsyncTimeoutMonitor monitor = new AsyncTimeoutMonitor();
    public static final ReentrantLock lock = monitor.lock;
    public static final Condition condition = monitor.condition;
    /**
     * Static and created by the first enter, which also starts the single watchdog thread; every
     * walk of the list starts here.
     */
    public static WatchedTimeout head;

    public final Runnable action;
    /**
     * Set by enter and cleared by exit, both under lock.
     */
    public boolean inQueue;
    public WatchedTimeout next;
    public long timeoutAt;

    /** action runs on the watchdog thread when this timeout fires. */
    public WatchedTimeout(Runnable action) {
        this.action = action;
    }

    public void timedOut() {
        action.run();
    }

    public long remainingNanos(long now) {
        // Deadlines are compared as differences from one shared now. This stays correct even when
        // System.nanoTime values wrap around, which comparing raw timeoutAt values would not.
        return timeoutAt - now;
    }

    /** Starts watching: timedOut() runs once timeoutNanos pass unless exit() comes first. */
    public void enter(long timeoutNanos) {
        if (timeoutNanos <= 0) {
            throw new IllegalArgumentException("timeoutNanos <= 0: " + timeoutNanos);
        }
        lock.lock();
        try {
            if (inQueue) {
                throw new IllegalStateException("Unbalanced enter/exit");
            }
            inQueue = true;
            if (head == null) {
                head = new WatchedTimeout(null);
                PrioritizedThread watchdog = new PrioritizedThread("Okio Watchdog");
                watchdog.setDaemon(true);
                watchdog.start();
            }
            long now = System.nanoTime();
            timeoutAt = now + timeoutNanos;
            long remaining = remainingNanos(now);
            WatchedTimeout prev = head;
            // Uses >= so that equal deadlines keep their arrival order: with entries of 100 and
            // 300 remaining, a new 200 goes between them, and a new 100 goes after the existing
            // 100.
            while (prev.next != null && remaining >= prev.next.remainingNanos(now)) {
                prev = prev.next;
            }
            next = prev.next;
            prev.next = this;
            if (prev == head) {
                // A new earliest deadline: wake the watchdog to wait for it instead.
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    /** Stops watching; true when the timeout had already fired. */
    public boolean exit() {
        lock.lock();
        try {
            if (!inQueue) {
                return false;
            }
            inQueue = false;
            for (WatchedTimeout prev = head; prev != null; prev = prev.next) {
                if (prev.next == this) {
                    prev.next = next;
                    next = null;
                    return false;
                }
            }
            // Reached when inQueue was set but the instance is no longer linked, meaning the
            // watchdog removed it and ran timedOut.
            return true;
        } finally {
            lock.unlock();
        }
    }
}
