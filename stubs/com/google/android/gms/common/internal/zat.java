package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.z0_2;

/**
 * Stand-in for Play services' resolve-account request (zat): version (1), account (2) and session
 * id (3), read in the SafeParcel layout; other fields are skipped.
 */
public final class zat {
    public static final Parcelable.Creator<zat> CREATOR = new Parcelable.Creator<zat>() {
        @Override
        public zat createFromParcel(Parcel parcel) {
            int end = z0_2.f0(parcel);
            int version = 0;
            Account account = null;
            int sessionId = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: version = z0_2.U(header, parcel); break;
                    case 2: account = z0_2.r(parcel, header, Account.CREATOR); break;
                    case 3: sessionId = z0_2.U(header, parcel); break;
                    default: z0_2.b0(header, parcel); break;
                }
            }
            z0_2.w(end, parcel);
            return new zat(version, account, sessionId);
        }

        @Override
        public zat[] newArray(int size) {
            return new zat[size];
        }
    };

    public final int version;
    public final Account account;
    public final int sessionId;

    public zat(int version, Account account, int sessionId) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
    }
}
