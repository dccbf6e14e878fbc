package com.google.android.gms.internal.pal;

/** Stand-in for the Play services parcel helper: the class loader parcelables are read with. */
public final class ParcelClassLoader {
    public static final ClassLoader CLASS_LOADER = ParcelClassLoader.class.getClassLoader();

    private ParcelClassLoader() {
    }
}
