package com.google.android.gms.common;

import android.os.IBinder;
import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzs (a Google certificate query): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(27).
 */
public final class zzs {
    public static final Parcelable.Creator<zzs> CREATOR = (Parcelable.Creator) new LocationParcelCreator(27);

    public final String y;
    public final IBinder z;
    public final boolean A;
    public final boolean B;

    public zzs(String y, IBinder z, boolean A, boolean B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
