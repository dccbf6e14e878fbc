package com.google.android.gms.internal.location;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zzek (a parcelable geofence): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(18).
 */
public final class zzek {
    public static final Parcelable.Creator<zzek> CREATOR = (Parcelable.Creator) new SharedParcelCreator(18);

    public final String y;
    public final int z;
    public final short A;
    public final double B;
    public final double C;
    public final float D;
    public final long E;
    public final int F;
    public final int G;

    public zzek(String y, int z, short A, double B, double C, float D, long E, int F, int G) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
    }
}
