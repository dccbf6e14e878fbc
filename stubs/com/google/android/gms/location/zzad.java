package com.google.android.gms.location;

import android.os.Parcelable;
import app.location.parcel.LocationParcelCreator;
import com.google.android.gms.internal.location.zze;

/**
 * Stand-in for Play services' zzad (a flag with the calling client's identity): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the app's LocationParcelCreator(1).
 */
public final class zzad {
    public static final Parcelable.Creator<zzad> CREATOR = (Parcelable.Creator) new LocationParcelCreator(1);

    public final boolean y;
    public final zze z;

    public zzad(boolean y, zze z) {
        this.y = y;
        this.z = z;
    }
}
