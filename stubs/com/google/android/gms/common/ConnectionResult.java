package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult: the status of a failed service connection. */
public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    public final int statusCode;
    /** The status code under its shrunk name. */
    public final int z;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
        this.z = statusCode;
    }

    /** Version, status code, resolution and message, as the parcel carries them. */
    public ConnectionResult(int versionCode, int statusCode, android.app.PendingIntent resolution, String message) {
        // The resolution and message are dropped here, while Play services' ConnectionResult keeps
        // them for getResolution and getErrorMessage.
        this(statusCode);
    }

    /** Its CREATOR is the app's LocationParcelCreator(23): version (1), status code (2), resolution (3), message (4). */
    public static final android.os.Parcelable.Creator<ConnectionResult> CREATOR = (android.os.Parcelable.Creator) new app.location.parcel.LocationParcelCreator(23);
}
