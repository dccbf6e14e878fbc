/*
 * check throws IllegalStateException when its argument is false and returns quietly otherwise.
 */
package app.util;

import androidx.media3.common.util.Assertions;

/** media3's state assertion. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void check(boolean expression) {
        Assertions.checkState(expression);
    }
}
