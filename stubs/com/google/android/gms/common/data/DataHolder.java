package com.google.android.gms.common.data;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcelable;

import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services' DataHolder: rows in cursor windows under column names (shrunk:
 * z = column names, A = column index by name, B = windows, E = each window's first row). Its
 * CREATOR is the app's MultiParcelCreator(10), which also fills A and E.
 */
public final class DataHolder {
    public static final Parcelable.Creator<DataHolder> CREATOR = (Parcelable.Creator) new MultiParcelCreator(10);

    public final int versionCode;
    public final String[] z;
    public Bundle A;
    public final CursorWindow[] B;
    public final int statusCode;
    public final Bundle metadata;
    public int[] E;

    public DataHolder(int versionCode, String[] columns, CursorWindow[] windows, int statusCode, Bundle metadata) {
        this.versionCode = versionCode;
        this.z = columns;
        this.B = windows;
        this.statusCode = statusCode;
        this.metadata = metadata;
    }
}
