package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' ActivityTransitionRequest (transitions, tag, client identities, context attribution tag): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(16).
 */
public final class ActivityTransitionRequest {
    public static final Parcelable.Creator<ActivityTransitionRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(16);

    public final ArrayList y;
    public final String z;
    public final ArrayList A;
    public final String B;

    /**
     * Not Parcelable, unlike Play services' class; the lists are stored as given.
     */
    public ActivityTransitionRequest(ArrayList y, String z, ArrayList A, String B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
