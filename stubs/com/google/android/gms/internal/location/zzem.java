package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' zzem (a geofence removal request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(19).
 */
public final class zzem {
    public static final Parcelable.Creator<zzem> CREATOR = (Parcelable.Creator) new SharedParcelCreator(19);

    public final ArrayList y;
    public final PendingIntent z;
    public final String A;

    public zzem(ArrayList y, PendingIntent z, String A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
