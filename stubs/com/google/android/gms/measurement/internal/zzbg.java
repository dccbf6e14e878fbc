package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services measurement's event parcel (name y, params z, origin A, time B) (zzbg): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(2).
 */
public final class zzbg implements Parcelable {
    public static final Parcelable.Creator<zzbg> CREATOR = (Parcelable.Creator) new MultiParcelCreator(2);

    public final String y;
    public final zzbe z;
    public final String A;
    public final long B;

    public zzbg(String field2, zzbe bundleWrapper, String field4, long field5) {
        this.y = field2;
        this.z = bundleWrapper;
        this.A = field4;
        this.B = field5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MultiParcelCreator.writeEvent(this, dest, flags);
    }
}
