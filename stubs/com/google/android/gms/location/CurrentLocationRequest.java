package com.google.android.gms.location;

import android.os.Parcelable;
import android.os.WorkSource;
import app.location.parcel.LocationParcelCreator;
import com.google.android.gms.internal.location.zze;

/**
 * Stand-in for Play services' CurrentLocationRequest (a current-location request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(18).
 */
public final class CurrentLocationRequest {
    public static final Parcelable.Creator<CurrentLocationRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(18);

    public final long y;
    public final int z;
    public final int A;
    public final long B;
    public final boolean C;
    public final int D;
    public final WorkSource E;
    public final zze F;

    /**
     * Unlike Play services' CurrentLocationRequest, this is not Parcelable and has no getters or
     * Builder.
     */
    public CurrentLocationRequest(long y, int z, int A, long B, boolean C, int D, WorkSource E, zze F) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
    }
}
