package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import java.util.List;

/**
 * Stand-in for Play services' ActivityRecognitionResult (shrunk: y = detected activities, z = time,
 * A = elapsed realtime, B = detector info, C = extras), filled in by the app's
 * LocationParcelCreator(13), its CREATOR.
 */
public final class ActivityRecognitionResult {
    public static final Parcelable.Creator<ActivityRecognitionResult> CREATOR = (Parcelable.Creator) new LocationParcelCreator(13);

    /**
     * Plain mutable fields with no writeToParcel, unlike Play services' Parcelable class.
     */
    public List y;
    public long z;
    public long A;
    public int B;
    public Bundle C;
}
