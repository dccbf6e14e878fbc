/*
 * Unlike Play services' LocationResult, which is a SafeParcelable, this class is not Parcelable.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play services' LocationResult: the delivered locations, oldest first (shrunk: y;
 * z = the empty list a parcel without locations gets). Its CREATOR is the app's
 * LocationParcelCreator(3).
 */
public final class LocationResult {
    public static final List z = Collections.emptyList();

    public static final Parcelable.Creator<LocationResult> CREATOR = (Parcelable.Creator) new LocationParcelCreator(3);

    public final List y;

    public LocationResult(List y) {
        this.y = y;
    }
}
