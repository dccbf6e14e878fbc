package com.google.android.gms.appset;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zzc (an app set id with its scope): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(25).
 */
public final class zzc {
    public static final Parcelable.Creator<zzc> CREATOR = (Parcelable.Creator) new SharedParcelCreator(25);

    public final String y;
    public final int z;

    public zzc(String y, int z) {
        this.y = y;
        this.z = z;
    }
}
