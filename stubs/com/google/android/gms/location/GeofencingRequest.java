package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' GeofencingRequest (initial trigger, tag and geofences): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(22).
 */
public final class GeofencingRequest {
    public static final Parcelable.Creator<GeofencingRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(22);

    public final int y;
    public final String z;
    public final ArrayList A;

    /**
     * Unlike Play services' class, not Parcelable and without getters.
     */
    public GeofencingRequest(int y, String z, ArrayList A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
