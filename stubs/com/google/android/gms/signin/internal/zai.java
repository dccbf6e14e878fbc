package com.google.android.gms.signin.internal;

import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;
import com.google.android.gms.common.internal.zat;

/**
 * Stand-in for Play services sign-in's request (version, resolve-account request) (zai): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(13).
 */
public final class zai {
    public static final Parcelable.Creator<zai> CREATOR = (Parcelable.Creator) new MultiParcelCreator(13);

    public final int y;
    public final zat z;

    public zai(int field1, zat wrappedParcel) {
        this.y = field1;
        this.z = wrappedParcel;
    }
}
