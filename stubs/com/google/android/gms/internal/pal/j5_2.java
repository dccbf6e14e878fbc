package com.google.android.gms.internal.pal;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.x_2;

/** Stand-in for the PAL signals service proxy (Play services; no served build). */
public final class j5_2 extends x_2 {
    public j5_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
