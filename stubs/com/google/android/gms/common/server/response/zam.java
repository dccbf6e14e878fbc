package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zam (a field map entry: key and field): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(7).
 */
public final class zam {
    public static final Parcelable.Creator<zam> CREATOR = (Parcelable.Creator) new SharedParcelCreator(7);

    public final int y;
    public final String z;
    public final FastJsonResponse.Field A;

    public zam(int y, String z, FastJsonResponse.Field A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
