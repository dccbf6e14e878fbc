package com.google.android.gms.internal.location;

import android.os.Parcelable;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.List;

/**
 * Stand-in for Play services' zzh (a device orientation request with clients): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(21).
 */
public final class zzh {
    /** The default client list and request of a parcel that carries none. */
    public static final List B = java.util.Collections.emptyList();
    public static final DeviceOrientationRequest C = new DeviceOrientationRequest(20000L, false);

    public static final Parcelable.Creator<zzh> CREATOR = (Parcelable.Creator) new SharedParcelCreator(21);

    public final DeviceOrientationRequest y;
    public final List z;
    public final String A;

    public zzh(DeviceOrientationRequest y, List z, String A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
