package com.google.android.gms.location;

import android.os.Parcelable;
import com.google.android.gms.internal.location.zze;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' LastLocationRequest (a last-location request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(29).
 */
public final class LastLocationRequest {
    public static final Parcelable.Creator<LastLocationRequest> CREATOR = (Parcelable.Creator) new SharedParcelCreator(29);

    public final long y;
    public final int z;
    public final boolean A;
    public final zze B;

    /**
     * Unlike Play services' LastLocationRequest, not Parcelable and without a Builder.
     */
    public LastLocationRequest(long y, int z, boolean A, zze B) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
    }
}
