package com.google.android.gms.internal.pal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/** Stand-in for the PAL signals service client (Play services; no served build). */
public final class PalSignalsClient extends BaseGmsClient<PalSignalsServiceProxy> {
    public PalSignalsClient(Context context, Looper looper, BaseConnectionCallbacks callbacks,
            BaseOnConnectionFailedListener failedListener) {
        super(context, looper, callbacks, failedListener);
    }
}
