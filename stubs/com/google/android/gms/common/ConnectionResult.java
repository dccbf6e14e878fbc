package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult: the status of a failed service connection. */
public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
