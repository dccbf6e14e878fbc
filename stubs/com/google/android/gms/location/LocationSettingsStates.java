/*
 * Not Parcelable here, unlike Play services' SafeParcelable LocationSettingsStates.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' LocationSettingsStates (GPS, network and BLE usable/present flags): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(6).
 */
public final class LocationSettingsStates {
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = (Parcelable.Creator) new LocationParcelCreator(6);

    public final boolean y;
    public final boolean z;
    public final boolean A;
    public final boolean B;
    public final boolean C;
    public final boolean D;

    public LocationSettingsStates(boolean y, boolean z, boolean A, boolean B, boolean C, boolean D) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
    }
}
