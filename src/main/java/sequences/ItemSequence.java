package sequences;

import kotlin.sequences.Sequence;

/** A sequence of items (kotlin.sequences.Sequence) as the app's Java code names it. */
public interface ItemSequence<T> extends Sequence<T> {
}
