/*
 * Not Parcelable here, unlike Play services' SafeParcelable SleepSegmentRequest.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' SleepSegmentRequest (a sleep segment request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(10).
 */
public final class SleepSegmentRequest {
    public static final Parcelable.Creator<SleepSegmentRequest> CREATOR = (Parcelable.Creator) new LocationParcelCreator(10);

    public final int y;
    public final ArrayList z;

    public SleepSegmentRequest(int y, ArrayList z) {
        this.y = y;
        this.z = z;
    }
}
