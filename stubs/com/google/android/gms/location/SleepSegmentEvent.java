/*
 * Not Parcelable here, unlike Play services' SafeParcelable SleepSegmentEvent.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' SleepSegmentEvent (a sleep segment): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(9).
 */
public final class SleepSegmentEvent {
    public static final Parcelable.Creator<SleepSegmentEvent> CREATOR = (Parcelable.Creator) new LocationParcelCreator(9);

    public final int y;
    public final int z;
    public final int A;
    public final long B;
    public final long C;

    public SleepSegmentEvent(int y, int z, int A, long B, long C) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
    }
}
