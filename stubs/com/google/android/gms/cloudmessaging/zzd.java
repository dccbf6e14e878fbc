// Stand-in for Play services cloud messaging's IMessengerCompat proxy (com.google.android.gms
// .cloudmessaging.zzd): a binder reporting "com.google.android.gms.iid.IMessengerCompat".
package com.google.android.gms.cloudmessaging;

import android.os.IBinder;

public final class zzd {
    private final IBinder binder;

    public zzd(IBinder binder) {
        this.binder = binder;
    }

    public IBinder asBinder() {
        return binder;
    }
}
