package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.z0_2;

/**
 * Stand-in for Play services' Status: status code (1), message (2) and resolution (3), read in the
 * SafeParcel layout; other fields are skipped.
 */
public final class Status {
    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            int end = z0_2.f0(parcel);
            int code = 0;
            String message = null;
            PendingIntent resolution = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 1: code = z0_2.U(header, parcel); break;
                    case 2: message = z0_2.s(header, parcel); break;
                    case 3: resolution = z0_2.r(parcel, header, PendingIntent.CREATOR); break;
                    default: z0_2.b0(header, parcel); break;
                }
            }
            z0_2.w(end, parcel);
            return new Status(code, message, resolution);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent resolution;

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }
}
