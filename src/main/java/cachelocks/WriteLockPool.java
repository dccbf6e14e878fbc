/*
 * Keeps up to ten idle WriteLock objects in a queue; offer returns one to the pool and drops it
 * once ten are already held.
 */
package cachelocks;

import java.util.ArrayDeque;
import java.util.Queue;

/** Reuses released write locks, keeping at most ten. */
public final class WriteLockPool {
    private static final int MAX_POOL_SIZE = 10;
    private final Queue<WriteLock> pool = new ArrayDeque<>();

    /** Starts with the given number of ready locks (at most the pool size). */
    public WriteLockPool(int prepared) {
        // A negative count prepares none; for example 25 prepares ten.
        for (int i = 0; i < Math.min(prepared, MAX_POOL_SIZE); i++) {
            pool.offer(new WriteLock());
        }
    }

    public void offer(WriteLock writeLock) {
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.offer(writeLock);
            }
        }
    }
}
