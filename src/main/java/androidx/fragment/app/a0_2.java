package androidx.fragment.app;

/**
 * Thrown where a Kotlin `when` or an endless loop can not end normally: kind 4, a Nothing-typed
 * call returned; kind 5 (and others), no when-branch matched the value.
 */
public final class a0_2 extends RuntimeException {
    public final int kind;

    public a0_2(int kind) {
        super(kind == 4 ? "A call that never returns has returned" : "No when-branch matched");
        this.kind = kind;
    }
}
