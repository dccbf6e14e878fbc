package com.google.android.gms.internal.pal;

import java.io.IOException;

/** Stand-in for protobuf's invalid-message exception (as shipped in Play services). */
public final class g0_2 extends IOException {
    public g0_2(String message) {
        super(message);
    }
}
