package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zzei (a location request update): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(17).
 */
public final class zzei {
    public static final Parcelable.Creator<zzei> CREATOR = (Parcelable.Creator) new SharedParcelCreator(17);

    public final int y;
    public final zzeg z;
    public final IBinder A;
    public final IBinder B;
    public final PendingIntent C;
    public final IBinder D;
    public final String E;

    public zzei(int y, zzeg z, IBinder A, IBinder B, PendingIntent C, IBinder D, String E) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
    }
}
