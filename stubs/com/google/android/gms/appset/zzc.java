package com.google.android.gms.appset;

import android.os.Parcelable;
import com.google.android.material.internal.f_2;

/**
 * Stand-in for Play services' zzc (an app set id with its scope): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the first commit's f_2(25).
 */
public final class zzc {
    public static final Parcelable.Creator<zzc> CREATOR = (Parcelable.Creator) new f_2(25);

    public final String y;
    public final int z;

    public zzc(String y, int z) {
        this.y = y;
        this.z = z;
    }
}
