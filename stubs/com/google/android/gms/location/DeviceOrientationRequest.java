package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' DeviceOrientationRequest (a device orientation request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(21).
 */
public final class DeviceOrientationRequest {
    public static final Parcelable.Creator<DeviceOrientationRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(21);

    public final long y;
    public final boolean z;

    public DeviceOrientationRequest(long y, boolean z) {
        this.y = y;
        this.z = z;
    }
}
