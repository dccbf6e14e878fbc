package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Play services measurement's event params (a Bundle) (zzao): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(0).
 */
public final class zzao implements Parcelable {
    public static final Parcelable.Creator<zzao> CREATOR = (Parcelable.Creator) new MultiParcelCreator(0);

    public final Bundle y;

    public zzao(Bundle bundle) {
        this.y = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(20293, dest);
        SafeParcelWriter.writeBundle(dest, 1, y);
        SafeParcelWriter.finishObjectHeader(start, dest);
    }
}
