/*
 * Wraps Guava's Lists.transform. The result is a view, so changes to the source show through and
 * mapper runs on every access.
 */
package app.collect;

import app.function.Mapper;

import com.google.common.collect.Lists;

import java.util.List;

/** Guava's Lists.transform: a live view of a list with each element mapped. */
public final class ListViews {
    private ListViews() {
    }

    public static List<Object> transform(List<?> list, Mapper mapper) {
        return Lists.transform(list, mapper);
    }
}
