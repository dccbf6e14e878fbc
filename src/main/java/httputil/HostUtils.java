/*
 * Converts seconds to milliseconds with range checks: e.g. 30 gives 30000, a negative count throws
 * IllegalStateException, and more than 2147483 seconds exceeds Integer.MAX_VALUE milliseconds and
 * throws IllegalArgumentException.
 */
package httputil;

import java.util.concurrent.TimeUnit;

/** Checks an HTTP client timeout given in seconds and gives it in milliseconds. */
public final class HostUtils {
    private HostUtils() {
    }

    public static int timeoutMillis(long seconds) {
        if (seconds < 0L) {
            throw new IllegalStateException("timeout < 0");
        }
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large");
        }
        return (int) millis;
    }
}
