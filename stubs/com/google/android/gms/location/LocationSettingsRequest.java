/*
 * Not Parcelable here, unlike Play services' SafeParcelable LocationSettingsRequest.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' LocationSettingsRequest (location requests and the always-show / need-BLE flags): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(4).
 */
public final class LocationSettingsRequest {
    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(4);

    public final ArrayList y;
    public final boolean z;
    public final boolean A;

    public LocationSettingsRequest(ArrayList y, boolean z, boolean A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
