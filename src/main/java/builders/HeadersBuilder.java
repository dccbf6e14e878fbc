/*
 * Collects arguments into one list in call order: add appends one value, addAll appends every
 * element of an array.
 */
package builders;

import java.util.ArrayList;
import java.util.Collections;

/** Kotlin's SpreadBuilder: gathers single values and spread arrays into one argument list. */
public final class HeadersBuilder {
    public final ArrayList list;

    public HeadersBuilder(int size) {
        this.list = new ArrayList(size);
    }

    public void add(Object value) {
        list.add(value);
    }

    public void addAll(Object[] values) {
        // An empty array is skipped; otherwise capacity is reserved once for all its elements.
        if (values.length > 0) {
            list.ensureCapacity(list.size() + values.length);
            Collections.addAll(list, values);
        }
    }
}
