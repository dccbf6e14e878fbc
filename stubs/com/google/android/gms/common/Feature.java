package com.google.android.gms.common;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;

/**
 * Stand-in for Play services' Feature (an API feature: name, old version, version): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(24).
 */
public final class Feature {
    public static final Parcelable.Creator<Feature> CREATOR = (Parcelable.Creator) new LocationParcelCreator(24);

    public final int y;
    public final long z;
    public final String A;

    public Feature(int y, long z, String A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
