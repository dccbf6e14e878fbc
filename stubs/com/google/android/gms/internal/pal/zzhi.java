package com.google.android.gms.internal.pal;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the PAL signals request parcel (Play services): version, package and app version. */
public final class zzhi implements Parcelable {
    public final int version;
    public final String packageName;
    public final String versionName;

    public zzhi(int version, String packageName, String versionName) {
        this.version = version;
        this.packageName = packageName;
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(packageName);
        dest.writeString(versionName);
    }
}
