package com.google.android.gms.common.internal;

/** Stand-in for Play services' Preconditions / Objects helpers, under their shrunk name and members. */
public final class x_2 {
    private x_2() {
    }

    /** Preconditions.checkNotNull: the reference, or NullPointerException when it is null. */
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Preconditions.checkArgument: IllegalArgumentException with the message when the condition is false. */
    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Objects.equal: both null, or equal. */
    public static boolean k(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }
}
