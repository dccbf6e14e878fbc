/*
 * Exposes kotlin.Unit.INSTANCE as a static field for Java code; the class can't be instantiated.
 */
package values;

/** Kotlin's Unit value. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
