/*
 * Not Parcelable here, unlike Play services' SafeParcelable LocationSettingsResult.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' LocationSettingsResult (a status with the location settings states): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(5).
 */
public final class LocationSettingsResult {
    public static final Parcelable.Creator<LocationSettingsResult> CREATOR = (Parcelable.Creator) new LocationParcelCreator(5);

    public final Status y;
    public final LocationSettingsStates z;

    public LocationSettingsResult(Status y, LocationSettingsStates z) {
        this.y = y;
        this.z = z;
    }
}
