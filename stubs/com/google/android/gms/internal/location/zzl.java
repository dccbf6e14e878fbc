package com.google.android.gms.internal.location;

import android.os.Parcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.material.internal.f_2;

/**
 * Stand-in for Play services' zzl (a status result): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the first commit's f_2(23).
 */
public final class zzl {
    public static final Parcelable.Creator<zzl> CREATOR = (Parcelable.Creator) new f_2(23);

    public final Status y;

    public zzl(Status y) {
        this.y = y;
    }
}
