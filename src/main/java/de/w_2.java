package de;

/** Kotlin's Unit under its shrunk name: a = Unit.INSTANCE. */
public final class w_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private w_2() {
    }
}
