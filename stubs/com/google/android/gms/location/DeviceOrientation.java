package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' DeviceOrientation (a device orientation sample): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(20).
 */
public final class DeviceOrientation {
    public static final Parcelable.Creator<DeviceOrientation> CREATOR = (Parcelable.Creator) new LocationParcelCreator(20);

    public final float[] y;
    public final float z;
    public final float A;
    public final long B;
    public final byte C;
    public final float D;
    public final float E;

    public DeviceOrientation(float[] y, float z, float A, long B, byte C, float D, float E) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
    }
}
