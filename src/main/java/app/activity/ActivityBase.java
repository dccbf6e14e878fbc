/*
 * Holds a single constant, the base value for activity-result request codes, and is never
 * instantiated.
 */
package app.activity;

/** The request-code base of activity results. */
public final class ActivityBase {
    public static final int baseCode = 0x10000;

    private ActivityBase() {
    }
}
