package ee;

import java.util.ArrayList;
import java.util.List;

/** Kotlin collection helpers (CollectionsKt) under their shrunk names. */
public final class r_2 {
    private r_2() {
    }

    /** toList(): a snapshot copy of the iterable's elements, in iteration order. */
    public static <T> List<T> s0(Iterable<? extends T> iterable) {
        List<T> list = new ArrayList<>();
        for (T item : iterable) {
            list.add(item);
        }
        return list;
    }
}
