/*
 * The OR of offset and count is negative whenever either one is. With size 10, offset 8 and count
 * 3, 10 - 8 = 2 < 3, so the check throws.
 */
package arrays;

/** Bounds check of a byte range (offset, count) within an array of arraySize bytes. */
public final class ArrayBounds {
    private ArrayBounds() {
    }

    public static void checkOffsetAndCount(long arraySize, long offset, long count) {
        if ((offset | count) < 0 || offset > arraySize || arraySize - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + arraySize + " offset=" + offset + " byteCount=" + count);
        }
    }
}
