package com.google.android.gms.internal.location;

import android.os.IBinder;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zzj (a device orientation request update): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(22).
 */
public final class zzj {
    public static final Parcelable.Creator<zzj> CREATOR = (Parcelable.Creator) new SharedParcelCreator(22);

    public final int y;
    public final zzh z;
    public final IBinder A;
    public final IBinder B;

    public zzj(int y, zzh z, IBinder A, IBinder B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
