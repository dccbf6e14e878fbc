/*
 * Wraps media3's binarySearchCeil with stayInBounds false, so a value past every element yields
 * the length, e.g. {10, 20} and 25 give 2.
 */
package mediautil;

import androidx.media3.common.util.Util;

public final class MediaUtil {
    private MediaUtil() {
    }

    /**
     * Index of the first element at or after value (strictly after unless inclusive); the array
     * length when there is none.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive) {
        return Util.binarySearchCeil(array, value, inclusive, false);
    }
}
