package com.google.android.gms.internal.pal;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.BinderProxyBase;

/** Stand-in for the PAL signals service proxy (Play services; no served build). */
public final class PalSignalsServiceProxy extends BinderProxyBase {
    public PalSignalsServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
