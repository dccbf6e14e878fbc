/*
 * Creates a new PrioritizedThread for every runnable the executor passes in; nothing is named or
 * reused here.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

/** Glide's DefaultPriorityThreadFactory: background-priority threads (PrioritizedThread mode 0). */
public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new PrioritizedThread(runnable);
    }
}
