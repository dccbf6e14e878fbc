/*
 * Wraps an iterator as a one-time sequence without copying it; reading the sequence advances the
 * caller's iterator too.
 */
package sequences;

import java.util.Iterator;

/** Sequence helpers (kotlin's SequencesKt) under the names the app's Java code uses. */
public final class SequenceUtils {
    private SequenceUtils() {
    }

    /** asSequence(): the iterator's remaining items as a sequence that can be iterated once. */
    public static <T> ItemSequence<T> asSequence(Iterator<T> iterator) {
        return new OnceSequence<>(iterator);
    }
}
