package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' ActivityTransitionEvent (a transition event: time, activity, transition): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(15).
 */
public final class ActivityTransitionEvent {
    public static final Parcelable.Creator<ActivityTransitionEvent> CREATOR = (Parcelable.Creator) new LocationParcelCreator(15);

    public final long y;
    public final int z;
    public final int A;

    /**
     * No writeToParcel: unlike Play services' class, this one is not Parcelable.
     */
    public ActivityTransitionEvent(long y, int z, int A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
