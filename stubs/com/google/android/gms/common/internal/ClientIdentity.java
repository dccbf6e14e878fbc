package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.z0_2;

/**
 * Stand-in for Play services' ClientIdentity: uid (1) and package name (2), read in the SafeParcel
 * layout; other fields are skipped.
 */
public final class ClientIdentity {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new Parcelable.Creator<ClientIdentity>() {
        @Override
        public ClientIdentity createFromParcel(Parcel parcel) {
            int end = z0_2.f0(parcel);
            int uid = 0;
            String packageName = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: uid = z0_2.U(header, parcel); break;
                    case 2: packageName = z0_2.s(header, parcel); break;
                    default: z0_2.b0(header, parcel); break;
                }
            }
            z0_2.w(end, parcel);
            return new ClientIdentity(uid, packageName);
        }

        @Override
        public ClientIdentity[] newArray(int size) {
            return new ClientIdentity[size];
        }
    };

    public final int uid;
    public final String packageName;

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}
