/*
 * Adapts a Sequence for for-each loops; each iterator call asks the sequence again, so a sequence
 * that can be iterated only once throws on the second loop.
 */
package iteration;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** A Sequence seen as an Iterable (Kotlin's Sequence.asIterable()). */
public final class IterableWrapper<T> implements Iterable<T> {
    public final Sequence<T> sequence;

    public IterableWrapper(Sequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
