/*
 * Forwards to Kotlin's joinToString, replacing each argument whose bit is set in defaultsMask with
 * Kotlin's default for it.
 */
package collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin's Iterable.joinToString with default arguments: defaultsMask has Kotlin's bits for the
 * arguments left at their defaults (1 separator, 2 prefix, 4 postfix, 8 limit, 16 truncated,
 * 32 transform).
 */
public final class StringJoinKt {
    private StringJoinKt() {
    }

    public static String joinToString(Iterable<?> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaultsMask) {
        // Bits 8 and 16 are not read: limit is always -1, meaning no limit, and truncated is
        // always "...". Example: mask 3 with postfix "]" joins [1, 2] as "1, 2]".
        return CollectionsKt.joinToString(iterable,
                (defaultsMask & 1) != 0 ? ", " : separator,
                (defaultsMask & 2) != 0 ? "" : prefix,
                (defaultsMask & 4) != 0 ? "" : postfix,
                -1, "...",
                (defaultsMask & 32) != 0 ? null : transform);
    }
}
