package com.google.android.gms.measurement.internal;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzaf (a measurement int with two times): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(28).
 */
public final class zzaf {
    public static final Parcelable.Creator<zzaf> CREATOR = (Parcelable.Creator) new LocationParcelCreator(28);

    public final int y;
    public final long z;
    public final long A;

    public zzaf(int y, long z, long A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
