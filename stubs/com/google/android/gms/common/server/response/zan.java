package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' zan (a class's field map: class name and entries): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(8).
 */
public final class zan {
    public static final Parcelable.Creator<zan> CREATOR = (Parcelable.Creator) new SharedParcelCreator(8);

    public final int y;
    public final String z;
    public final ArrayList A;

    public zan(int y, String z, ArrayList A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
