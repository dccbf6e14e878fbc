package com.google.android.gms.internal.pal;

/** Stand-in for the Play services parcel helper: the class loader parcelables are read with. */
public final class l4_2 {
    public static final ClassLoader a = l4_2.class.getClassLoader();

    private l4_2() {
    }
}
