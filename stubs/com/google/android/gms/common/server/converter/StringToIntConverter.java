package com.google.android.gms.common.server.converter;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' StringToIntConverter (string-to-int converter entries): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(2).
 */
public final class StringToIntConverter {
    public static final Parcelable.Creator<StringToIntConverter> CREATOR = (Parcelable.Creator) new SharedParcelCreator(2);

    public final int y;
    public final ArrayList z;

    public StringToIntConverter(int y, ArrayList z) {
        this.y = y;
        this.z = z;
    }
}
