package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' SafeParcelResponse (a response parcel with its field mapping): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(10).
 */
public final class SafeParcelResponse {
    public static final Parcelable.Creator<SafeParcelResponse> CREATOR = (Parcelable.Creator) new SharedParcelCreator(10);

    public final int y;
    public final Parcel z;
    public final zan A;

    public SafeParcelResponse(int y, Parcel z, zan A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
