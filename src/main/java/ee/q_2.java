package ee;

import java.util.Set;

import kotlin.collections.ArraysKt;

/** Kotlin collection functions. */
public final class q_2 {
    private q_2() {
    }

    /** setOf(elements): a read-only set keeping the elements' order. */
    public static <T> Set<T> s0(T[] elements) {
        return ArraysKt.toSet(elements);
    }
}
