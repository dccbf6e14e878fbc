package com.google.android.gms.appset;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zza (an app set id request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(24).
 */
public final class zza {
    public static final Parcelable.Creator<zza> CREATOR = (Parcelable.Creator) new SharedParcelCreator(24);

    public final String y;
    public final String z;

    public zza(String y, String z) {
        this.y = y;
        this.z = z;
    }
}
