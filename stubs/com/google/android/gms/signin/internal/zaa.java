package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services sign-in's auth account result (zaa): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(11).
 */
public final class zaa {
    public static final Parcelable.Creator<zaa> CREATOR = (Parcelable.Creator) new MultiParcelCreator(11);

    public final int y;
    public final int z;
    public final Intent A;

    public zaa(int field1, int field2, Intent intent) {
        this.y = field1;
        this.z = field2;
        this.A = intent;
    }
}
