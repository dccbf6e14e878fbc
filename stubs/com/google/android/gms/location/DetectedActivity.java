package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' DetectedActivity (an activity type with its confidence): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(19).
 */
public final class DetectedActivity {
    public static final Parcelable.Creator<DetectedActivity> CREATOR = (Parcelable.Creator) new LocationParcelCreator(19);

    public final int y;
    public final int z;

    /**
     * Not Parcelable, unlike Play services' DetectedActivity.
     */
    public DetectedActivity(int y, int z) {
        this.y = y;
        this.z = z;
    }
}
