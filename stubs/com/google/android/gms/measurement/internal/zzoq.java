package com.google.android.gms.measurement.internal;

import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services measurement's list of batch entries (zzoq): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(6).
 */
public final class zzoq {
    public static final Parcelable.Creator<zzoq> CREATOR = (Parcelable.Creator) new MultiParcelCreator(6);

    public final ArrayList y;

    public zzoq(ArrayList list) {
        this.y = list;
    }
}
