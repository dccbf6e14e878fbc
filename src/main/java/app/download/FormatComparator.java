package app.download;

import androidx.media3.common.Format;

import java.util.Comparator;

import numbers.DoubleUtils;

/**
 * Compares the frame rates of two Format objects with DoubleUtils.compare; any other argument
 * type fails the cast.
 */
public final class FormatComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return DoubleUtils.compare(((Format) o1).frameRate, ((Format) o2).frameRate);
    }
}
