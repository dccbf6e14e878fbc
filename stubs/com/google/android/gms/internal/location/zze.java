package com.google.android.gms.internal.location;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' zze (a client identity: uid, package, attribution, features, impersonator): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(20).
 */
public final class zze {
    public static final Parcelable.Creator<zze> CREATOR = (Parcelable.Creator) new SharedParcelCreator(20);

    public final int y;
    public final String z;
    public final String A;
    public final String B;
    public final ArrayList C;
    public final zze D;

    public zze(int y, String z, String A, String B, ArrayList C, zze D) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
    }
}
