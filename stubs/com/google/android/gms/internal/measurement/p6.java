// Stand-in for the shaded protobuf-lite SmallSortedMap entry set (com.google.android.gms.internal
// .measurement.p6): the ordered entries of an extension map.
package com.google.android.gms.internal.measurement;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public final class p6<E> extends AbstractSet<E> {
    private final Set<E> entries;

    /**
     * add throws here, whereas protobuf's entry set puts into its map.
     */
    public p6(Set<E> entries) {
        this.entries = entries;
    }

    @Override
    public Iterator<E> iterator() {
        return entries.iterator();
    }

    @Override
    public int size() {
        return entries.size();
    }
}
