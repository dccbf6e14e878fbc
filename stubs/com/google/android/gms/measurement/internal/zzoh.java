// Stand-in for play-services-measurement's trigger URI source (com.google.android.gms.measurement
// .internal.zzoh): the source's key A, its timestamp z and its URI.
package com.google.android.gms.measurement.internal;

public final class zzoh {
    /** Read by the app's MultiParcelCreator(3). */
    public static final android.os.Parcelable.Creator<zzoh> CREATOR = (android.os.Parcelable.Creator) new app.dispatch.MultiParcelCreator(3);

    public final int A;
    public final long z;
    public final String uri;

    public zzoh(int key, long timestamp, String uri) {
        this.A = key;
        this.z = timestamp;
        this.uri = uri;
    }
}
