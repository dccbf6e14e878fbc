package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzo (a package verification query): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(25).
 */
public final class zzo {
    public static final Parcelable.Creator<zzo> CREATOR = (Parcelable.Creator) new LocationParcelCreator(25);

    public final String y;
    public final boolean z;
    public final boolean A;
    public final IBinder B;
    public final boolean C;
    public final boolean D;

    public zzo(String y, boolean z, boolean A, IBinder B, boolean C, boolean D) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
    }
}
