package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzal (one provider's availability entry): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(7).
 */
public final class zzal {
    public static final Parcelable.Creator<zzal> CREATOR = (Parcelable.Creator) new LocationParcelCreator(7);

    public final int y;
    public final int z;
    public final long A;
    public final long B;

    public zzal(int y, int z, long A, long B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
