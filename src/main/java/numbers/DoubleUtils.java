/*
 * Delegates to Double.compare, which orders -0.0 below 0.0 and NaN above every other value.
 */
package numbers;

/** Numeric comparison as Guava's Doubles.compare. */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }
}
