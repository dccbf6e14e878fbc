package com.google.android.gms.common;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzq (a package verification result): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(26).
 */
public final class zzq {
    public static final Parcelable.Creator<zzq> CREATOR = (Parcelable.Creator) new LocationParcelCreator(26);

    public final int y;
    public final int z;
    public final String A;
    public final boolean B;

    public zzq(int y, int z, String A, boolean B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
