package com.google.android.gms.internal.location;

import android.os.Parcelable;
import com.google.android.gms.common.api.Status;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' zzl (a status result): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(23).
 */
public final class zzl {
    public static final Parcelable.Creator<zzl> CREATOR = (Parcelable.Creator) new SharedParcelCreator(23);

    public final Status y;

    public zzl(Status y) {
        this.y = y;
    }
}
