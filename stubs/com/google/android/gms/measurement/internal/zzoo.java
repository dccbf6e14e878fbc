package com.google.android.gms.measurement.internal;

import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services measurement's list of ints reply (zzoo): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(5).
 */
public final class zzoo {
    public static final Parcelable.Creator<zzoo> CREATOR = (Parcelable.Creator) new MultiParcelCreator(5);

    public final ArrayList y;

    public zzoo(ArrayList arrayList) {
        this.y = arrayList;
    }
}
