package com.google.android.gms.common.stats;

import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' WakeLockEvent (a wake-lock stats event): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(11).
 */
public final class WakeLockEvent {
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = (Parcelable.Creator) new SharedParcelCreator(11);

    public final int y;
    public final long z;
    public final int A;
    public final String B;
    public final int C;
    public final ArrayList D;
    public final String E;
    public final long F;
    public final int G;
    public final String H;
    public final String I;
    public final float J;
    public final long K;
    public final String L;
    public final boolean M;

    public WakeLockEvent(int y, long z, int A, String B, int C, ArrayList D, String E, long F, int G, String H, String I, float J, long K, String L, boolean M) {
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
    }
}
