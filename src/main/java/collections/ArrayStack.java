/*
 * Keeps a LIFO stack in an ArrayList whose end is the top. The constructor copies initial in
 * iteration order, so its last element starts on top, and later changes to initial do not reach
 * the stack.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;

/** A stack on an array list: addLast pushes, peek and removeLast read the top (the last element). */
public final class ArrayStack {
    private final ArrayList<Object> elements;

    public ArrayStack(Collection<?> initial) {
        elements = new ArrayList<>(initial);
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    /** The top element, or null when empty. */
    public Object peek() {
        return elements.isEmpty() ? null : elements.get(elements.size() - 1);
    }

    public Object removeLast() {
        // Unlike peek, which returns null on empty, this throws, so check isEmpty first; a null
        // from peek can also mean a null element on top.
        if (elements.isEmpty()) {
            throw new java.util.NoSuchElementException("ArrayStack is empty.");
        }
        return elements.remove(elements.size() - 1);
    }

    public void addLast(Object element) {
        elements.add(element);
    }
}
