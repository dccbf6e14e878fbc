package com.google.android.gms.common.server.converter;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zaa (a field converter wrapper): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(1).
 */
public final class zaa {
    public static final Parcelable.Creator<zaa> CREATOR = (Parcelable.Creator) new SharedParcelCreator(1);

    public final int y;
    public final StringToIntConverter z;

    public zaa(int y, StringToIntConverter z) {
        this.y = y;
        this.z = z;
    }
}
