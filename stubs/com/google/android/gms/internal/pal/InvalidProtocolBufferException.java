package com.google.android.gms.internal.pal;

import java.io.IOException;

/** Stand-in for protobuf's invalid-message exception (as shipped in Play services). */
public final class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
