package androidx.lifecycle;

/** Lifecycle.State under its shrunk name (same order, so states compare the same way). */
public enum o_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public static o_2 of(Lifecycle.State state) {
        return values()[state.ordinal()];
    }
}
