package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.Parcelable;
import com.google.android.material.internal.f_2;
import java.util.ArrayList;

/**
 * Stand-in for Play services' zzem (a geofence removal request): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is the first commit's f_2(19).
 */
public final class zzem {
    public static final Parcelable.Creator<zzem> CREATOR = (Parcelable.Creator) new f_2(19);

    public final ArrayList y;
    public final PendingIntent z;
    public final String A;

    public zzem(ArrayList y, PendingIntent z, String A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
