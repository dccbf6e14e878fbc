package com.google.android.gms.common.server.converter;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zac (one string-int converter entry): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(3).
 */
public final class zac {
    public static final Parcelable.Creator<zac> CREATOR = (Parcelable.Creator) new SharedParcelCreator(3);

    public final int y;
    public final int z;
    public final String A;

    public zac(int y, int z, String A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
