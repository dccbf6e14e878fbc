package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' ActivityTransitionResult (transition events with extras): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(17).
 */
public final class ActivityTransitionResult {
    public static final Parcelable.Creator<ActivityTransitionResult> CREATOR = (Parcelable.Creator) new LocationParcelCreator(17);

    public final ArrayList y;
    public final Bundle z;

    /**
     * Not Parcelable and without getters, unlike Play services' class.
     */
    public ActivityTransitionResult(ArrayList y, Bundle z) {
        this.y = y;
        this.z = z;
    }
}
