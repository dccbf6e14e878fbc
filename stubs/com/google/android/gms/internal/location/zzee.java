package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zzee (a location update request's listener and intent): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(15).
 */
public final class zzee {
    public static final Parcelable.Creator<zzee> CREATOR = (Parcelable.Creator) new SharedParcelCreator(15);

    public final int y;
    public final IBinder z;
    public final IBinder A;
    public final PendingIntent B;
    public final String C;

    public zzee(int y, IBinder z, IBinder A, PendingIntent B, String C) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
    }
}
