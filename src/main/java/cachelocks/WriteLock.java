/*
 * Pairs a reentrant lock with an int count, starting at zero, that callers raise and lower
 * themselves.
 */
package cachelocks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** One disk-cache key's write lock with the number of threads that want it. */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
