package com.google.android.gms.common.internal;

import android.os.IBinder;

/** Stand-in for Play services' binder proxy of a remote IAccountAccessor: the binder under its interface name. */
public final class k0_2 implements IAccountAccessor {
    public final IBinder remote;
    public final String descriptor;

    public k0_2(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
