package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services measurement's upload batch entry (zzom): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(4).
 */
public final class zzom {
    public static final Parcelable.Creator<zzom> CREATOR = (Parcelable.Creator) new MultiParcelCreator(4);

    public final long y;
    public final byte[] z;
    public final String A;
    public final Bundle B;
    public final int C;
    public final long D;
    public final String E;

    public zzom(long field1, byte[] bytes, String field3, Bundle bundle, int field5, long field6, String field7) {
        this.y = field1;
        this.z = bytes;
        this.A = field3;
        this.B = bundle;
        this.C = field5;
        this.D = field6;
        this.E = field7;
    }
}
