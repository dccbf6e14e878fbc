package com.google.android.gms.internal.pal;

/** Stand-in for protobuf's extension registry (as shipped in Play services); messages here have no extensions. */
public final class s_2 {
    private static final s_2 EMPTY = new s_2();

    private s_2() {
    }

    /** The shared empty registry. */
    public static s_2 a() {
        return EMPTY;
    }
}
