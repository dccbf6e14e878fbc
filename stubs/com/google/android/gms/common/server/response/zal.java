package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' zal (a field mapping dictionary): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(9).
 */
public final class zal {
    public static final Parcelable.Creator<zal> CREATOR = (Parcelable.Creator) new SharedParcelCreator(9);

    public final int y;
    public final String z;
    public final ArrayList A;

    public zal(int y, String z, ArrayList A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
