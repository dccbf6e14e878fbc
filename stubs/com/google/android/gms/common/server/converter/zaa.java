package com.google.android.gms.common.server.converter;

import android.os.Parcelable;
import com.google.android.material.internal.f_2;

/**
 * Stand-in for Play services' zaa (a field converter wrapper): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the first commit's f_2(1).
 */
public final class zaa {
    public static final Parcelable.Creator<zaa> CREATOR = (Parcelable.Creator) new f_2(1);

    public final int y;
    public final StringToIntConverter z;

    public zaa(int y, StringToIntConverter z) {
        this.y = y;
        this.z = z;
    }
}
