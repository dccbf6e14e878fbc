/*
 * Only passes the initial capacity to ArrayMap, which supplies all map behavior.
 */
package collection;

import androidx.collection.ArrayMap;

/** A memory-compact map (androidx ArrayMap) with the given initial capacity. */
public class CompactMap extends ArrayMap<Object, Object> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
