package com.google.android.gms.internal.location;

import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' zzeg (a location request with its clients and flags): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(16).
 */
public final class zzeg {
    public static final Parcelable.Creator<zzeg> CREATOR = (Parcelable.Creator) new SharedParcelCreator(16);

    public final LocationRequest y;
    public final ArrayList z;
    public final boolean A;
    public final boolean B;
    public final boolean C;
    public final boolean D;
    public final long E;

    public zzeg(LocationRequest y, ArrayList z, boolean A, boolean B, boolean C, boolean D, long E) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
    }
}
