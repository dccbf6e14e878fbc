/*
 * Hands out its one iterator on the first iterator() call and throws IllegalStateException on
 * every later call.
 */
package sequences;

import java.util.Iterator;

/** A sequence over one iterator: it can be iterated only once (like kotlin's constrainOnce()). */
public final class OnceSequence<T> implements ItemSequence<T> {
    private Iterator<T> source;

    public OnceSequence(Iterator<T> source) {
        this.source = source;
    }

    @Override
    public synchronized Iterator<T> iterator() {
        // The method is synchronized, so of two concurrent calls exactly one gets the iterator.
        Iterator<T> it = source;
        if (it == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        source = null;
        return it;
    }
}
