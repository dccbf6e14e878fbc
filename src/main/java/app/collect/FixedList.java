/*
 * Thin static wrappers over Guava's ImmutableList.of and copyOf. Both reject null elements with a
 * NullPointerException.
 */
package app.collect;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/** Guava's ImmutableList factories. */
public final class FixedList {
    private FixedList() {
    }

    public static <E> ImmutableList<E> of(E element) {
        return ImmutableList.of(element);
    }

    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        return ImmutableList.copyOf(elements);
    }
}
