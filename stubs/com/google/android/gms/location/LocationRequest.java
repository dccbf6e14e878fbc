package com.google.android.gms.location;

import android.os.Parcelable;
import android.os.WorkSource;
import app.location.parcel.LocationParcelCreator;
import com.google.android.gms.internal.location.zze;

/**
 * Stand-in for Play services' LocationRequest (a location request: priority, intervals, durations, updates, accuracy, work source): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(2).
 */
public final class LocationRequest {
    public static final Parcelable.Creator<LocationRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(2);

    public final int y;
    public final long z;
    public final long A;
    public final long B;
    public final long C;
    public final long D;
    public final int E;
    public final float F;
    public final boolean G;
    public final long H;
    public final int I;
    public final int J;
    public final boolean K;
    public final WorkSource L;
    public final zze M;

    /**
     * Stores every value unchecked and has no writeToParcel, unlike Play services'
     * LocationRequest, which is Parcelable and built through a validating Builder.
     */
    public LocationRequest(int y, long z, long A, long B, long C, long D, int E, float F, boolean G, long H, int I, int J, boolean K, WorkSource L, zze M) {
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
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
    }
}
