package com.google.android.gms.signin.internal;

import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

/**
 * Stand-in for Play services sign-in's response (version, connection result, resolve-account response) (zak): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(14).
 */
public final class zak {
    public static final Parcelable.Creator<zak> CREATOR = (Parcelable.Creator) new MultiParcelCreator(14);

    public final int y;
    public final ConnectionResult z;
    public final zav A;

    public zak(int field1, ConnectionResult connectionResult, zav wrappedParcel) {
        this.y = field1;
        this.z = connectionResult;
        this.A = wrappedParcel;
    }
}
