package com.google.android.gms.signin.internal;

import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services sign-in's granted scopes result (zag): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(12).
 */
public final class zag {
    public static final Parcelable.Creator<zag> CREATOR = (Parcelable.Creator) new MultiParcelCreator(12);

    public final String y;
    public final ArrayList z;

    public zag(String text, ArrayList list) {
        this.y = text;
        this.z = list;
    }
}
