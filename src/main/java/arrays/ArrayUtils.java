/*
 * first and firstOrNull hand on to kotlin-stdlib. copyRange uses Arrays.copyOfRange: a to past the
 * array's end pads the copy with nulls, from > to throws IllegalArgumentException, and from below
 * 0 or above the length throws ArrayIndexOutOfBoundsException.
 */
package arrays;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

/** The Kotlin array helpers the reflection callers use, handing on to kotlin-stdlib. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The first element; NoSuchElementException for an empty array. */
    public static Object first(Object[] array) {
        return ArraysKt.first(array);
    }

    /** The first element, or null for an empty array. */
    public static Object firstOrNull(Object[] array) {
        return ArraysKt.firstOrNull(array);
    }

    /** The elements from index from (inclusive) to index to (exclusive). */
    public static Object[] copyRange(Object[] array, int from, int to) {
        return Arrays.copyOfRange(array, from, to);
    }
}
