package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzas (four ints of a location entry): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(11).
 */
public final class zzas {
    public static final Parcelable.Creator<zzas> CREATOR = (Parcelable.Creator) new LocationParcelCreator(11);

    public final int y;
    public final int z;
    public final int A;
    public final int B;

    public zzas(int y, int z, int A, int B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
