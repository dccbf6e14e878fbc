// Stand-in for play-services-measurement's trigger URI source (com.google.android.gms.measurement
// .internal.zzoh): the source's key A, its timestamp z and its URI.
package com.google.android.gms.measurement.internal;

public final class zzoh {
    public final int A;
    public final long z;
    public final String uri;

    public zzoh(int key, long timestamp, String uri) {
        this.A = key;
        this.z = timestamp;
        this.uri = uri;
    }
}
