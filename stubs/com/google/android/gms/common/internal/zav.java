package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.z0_2;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' resolve-account response (zav): version (1), account accessor
 * binder (2), connection result (3), save-default-account (4) and cross-client-auth (5) flags,
 * read in the SafeParcel layout.
 */
public final class zav {
    public static final Parcelable.Creator<zav> CREATOR = new Parcelable.Creator<zav>() {
        @Override
        public zav createFromParcel(Parcel parcel) {
            int end = z0_2.f0(parcel);
            int version = 0;
            IBinder accessor = null;
            ConnectionResult result = null;
            boolean saveDefault = false;
            boolean crossClient = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: version = z0_2.U(header, parcel); break;
                    case 2: accessor = z0_2.T(header, parcel); break;
                    case 3: result = z0_2.r(parcel, header, ConnectionResult.CREATOR); break;
                    case 4: saveDefault = z0_2.R(header, parcel); break;
                    case 5: crossClient = z0_2.R(header, parcel); break;
                    default: z0_2.b0(header, parcel); break;
                }
            }
            z0_2.w(end, parcel);
            return new zav(version, accessor, result, saveDefault, crossClient);
        }

        @Override
        public zav[] newArray(int size) {
            return new zav[size];
        }
    };

    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean isFromCrossClientAuth;
    /** The accessor binder and the connection result under their shrunk names. */
    public final IBinder z;
    public final ConnectionResult A;

    public zav(int version, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean isFromCrossClientAuth) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.isFromCrossClientAuth = isFromCrossClientAuth;
        this.z = accountAccessor;
        this.A = connectionResult;
    }
}
