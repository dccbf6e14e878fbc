/*
 * Not Parcelable here, unlike Play services' SafeParcelable SleepClassifyEvent.
 */
package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' SleepClassifyEvent (a sleep classification sample): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(8).
 */
public final class SleepClassifyEvent {
    public static final Parcelable.Creator<SleepClassifyEvent> CREATOR = (Parcelable.Creator) new LocationParcelCreator(8);

    public final int y;
    public final int z;
    public final int A;
    public final int B;
    public final int C;
    public final int D;
    public final int E;
    public final boolean F;
    public final int G;

    public SleepClassifyEvent(int y, int z, int A, int B, int C, int D, int E, boolean F, int G) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
    }
}
