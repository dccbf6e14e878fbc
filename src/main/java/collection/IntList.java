/*
 * Appends ints into an array that starts with 16 slots and doubles when full; get checks the index
 * against size, not capacity, so unused slots are never read.
 */
package collection;

import java.util.Arrays;

/** A growable list of primitive ints. */
public final class IntList {
    private int[] content = new int[16];
    private int size;

    public void add(int value) {
        if (size == content.length) {
            // Full at 16, the 17th add grows the array to 32 slots.
            content = Arrays.copyOf(content, size * 2);
        }
        content[size++] = value;
    }

    public int size() {
        return size;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return content[index];
    }
}
