/*
 * One shared instance stands for Unit; the private constructor keeps it the only one.
 */
package basics;

/** Kotlin's Unit as the visitor's data argument. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
