package app.download;

import java.util.Comparator;

import numbers.DoubleUtils;

/**
 * Compares the frame rates of two b_2 (Format) objects with DoubleUtils.compare; any other
 * argument type fails the cast.
 */
public final class FormatComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return DoubleUtils.compare(((androidx.media3.common.b_2) o1).format.frameRate, ((androidx.media3.common.b_2) o2).format.frameRate);
    }
}
