package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult: the status of a failed service connection. */
public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Version, status code, resolution and message, as the parcel carries them. */
    public ConnectionResult(int versionCode, int statusCode, android.app.PendingIntent resolution, String message) {
        this(statusCode);
    }

    /** Reads the SafeParcel layout: version (1), status code (2), resolution (3), message (4). */
    public static final android.os.Parcelable.Creator<ConnectionResult> CREATOR = new android.os.Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(android.os.Parcel parcel) {
            int end = androidx.room.z0_2.f0(parcel);
            int version = 0;
            int status = 0;
            android.app.PendingIntent resolution = null;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: version = androidx.room.z0_2.U(header, parcel); break;
                    case 2: status = androidx.room.z0_2.U(header, parcel); break;
                    case 3: resolution = androidx.room.z0_2.r(parcel, header, android.app.PendingIntent.CREATOR); break;
                    case 4: message = androidx.room.z0_2.s(header, parcel); break;
                    default: androidx.room.z0_2.b0(header, parcel); break;
                }
            }
            androidx.room.z0_2.w(end, parcel);
            return new ConnectionResult(version, status, resolution, message);
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
}
