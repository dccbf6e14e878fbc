package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services measurement's user attribute parcel (zzpl): version y, name z, set
 * time A, and one value (long B, string C or double E) with its origin D. A float value (version 1
 * parcels) is kept as the double. Its CREATOR is the app's MultiParcelCreator(7), and it
 * is written by MultiParcelCreator.writeUserAttribute.
 */
public final class zzpl implements Parcelable {
    public static final Parcelable.Creator<zzpl> CREATOR = (Parcelable.Creator) new MultiParcelCreator(7);

    public final int y;
    public final String z;
    public final long A;
    public final Long B;
    public final String C;
    public final String D;
    public final Double E;

    public zzpl(int field1, String field2, long field3, Long l, Float f, String field6, String field7, Double d) {
        this.y = field1;
        this.z = field2;
        this.A = field3;
        this.B = l;
        this.C = field6;
        this.D = field7;
        this.E = field1 == 1 ? (f != null ? Double.valueOf(f.doubleValue()) : null) : d;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MultiParcelCreator.writeUserAttribute(this, dest);
    }
}
