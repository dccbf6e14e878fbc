package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' LocationAvailability (location availability: status, cell and wifi status, time, per-provider entries): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(0).
 */
public final class LocationAvailability {
    public static final Parcelable.Creator<LocationAvailability> CREATOR = (Parcelable.Creator) new LocationParcelCreator(0);

    public final int y;
    public final int z;
    public final int A;
    public final long B;
    public final zzal[] C;

    /**
     * Unlike Play services' class, this is not Parcelable and has no isLocationAvailable.
     */
    public LocationAvailability(int y, int z, int A, long B, zzal[] C) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
    }
}
