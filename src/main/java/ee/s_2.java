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
}
