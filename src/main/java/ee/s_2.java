package ee;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Kotlin collection helpers (CollectionsKt) under their shrunk names. */
public final class s_2 {
    private s_2() {
    }

    /** listOf(elements): a read-only list of the given elements. */
    public static <T> List<T> C(T[] elements) {
        return elements.length == 0 ? Collections.<T>emptyList() : Collections.unmodifiableList(Arrays.asList(elements));
    }

    /** lastIndex: the index of the last element, -1 for an empty list. */
    public static int B(List<?> list) {
        return list.size() - 1;
    }
}
