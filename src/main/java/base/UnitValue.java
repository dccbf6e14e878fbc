package base;

import kotlin.Unit;

/** Kotlin's Unit, the result of a body that returns nothing. */
public final class UnitValue {
    public static final Unit instance = Unit.INSTANCE;

    private UnitValue() {
    }
}
