package com.google.android.gms.common.data;

import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services Play services' BitmapTeleporter (BitmapTeleporter): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(9).
 */
public final class BitmapTeleporter {
    public static final Parcelable.Creator<BitmapTeleporter> CREATOR = (Parcelable.Creator) new MultiParcelCreator(9);

    public final int y;
    public final ParcelFileDescriptor z;
    public final int A;

    public BitmapTeleporter(int field1, ParcelFileDescriptor parcelFileDescriptor, int field3) {
        this.y = field1;
        this.z = parcelFileDescriptor;
        this.A = field3;
    }
}
