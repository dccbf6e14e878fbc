package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' ActivityTransition (an activity type with its transition type): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(14).
 */
public final class ActivityTransition {
    public static final Parcelable.Creator<ActivityTransition> CREATOR = (Parcelable.Creator) new LocationParcelCreator(14);

    public final int y;
    public final int z;

    /**
     * Not Parcelable, unlike Play services' ActivityTransition.
     */
    public ActivityTransition(int y, int z) {
        this.y = y;
        this.z = z;
    }
}
