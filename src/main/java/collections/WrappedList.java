/*
 * Forwards get and size to the wrapped list, so its later changes show through; AbstractList
 * rejects set, add and remove with UnsupportedOperationException.
 */
package collections;

import java.util.AbstractList;
import java.util.List;

/** A read-only view of a list, for copying into other collections. */
public final class WrappedList<E> extends AbstractList<E> {
    private final List<E> list;

    public WrappedList(List<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
