package com.google.android.gms.measurement.internal;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzah (a conditional user property: app, origin, property, times, trigger and events): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(29).
 */
public final class zzah {
    public static final Parcelable.Creator<zzah> CREATOR = (Parcelable.Creator) new LocationParcelCreator(29);

    public final String y;
    public final String z;
    public final zzpl A;
    public final long B;
    public final boolean C;
    public final String D;
    public final zzbg E;
    public final long F;
    public final zzbg G;
    public final long H;
    public final zzbg I;

    public zzah(String y, String z, zzpl A, long B, boolean C, String D, zzbg E, long F, zzbg G, long H, zzbg I) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
    }
}
