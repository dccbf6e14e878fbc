package com.google.android.gms.location;

import android.os.Parcelable;
import android.os.WorkSource;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' zzb (an activity recognition request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(12).
 */
public final class zzb {
    public static final Parcelable.Creator<zzb> CREATOR = (Parcelable.Creator) new LocationParcelCreator(12);

    public final long y;
    public final boolean z;
    public final WorkSource A;
    public final String B;
    public final int[] C;
    public final boolean D;
    public final String E;
    public final long F;
    public final String G;

    public zzb(long y, boolean z, WorkSource A, String B, int[] C, boolean D, String E, long F, String G) {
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
