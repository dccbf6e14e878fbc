package com.google.android.gms.common.internal;

/** Stand-in for Play services' IAccountAccessor.Stub: the static its class initialisation leaves behind. */
public final class a_2 {
    public static int e;

    private a_2() {
    }
}
