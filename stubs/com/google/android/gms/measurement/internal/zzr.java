package com.google.android.gms.measurement.internal;

import android.os.Parcelable;
import app.dispatch.MultiParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services measurement's app metadata parcel (zzr): its fields in the creator's argument order
 * under shrunk names. Its CREATOR is the app's MultiParcelCreator(8).
 */
public final class zzr {
    public static final Parcelable.Creator<zzr> CREATOR = (Parcelable.Creator) new MultiParcelCreator(8);

    public final String y;
    public final String z;
    public final String A;
    public final String B;
    public final long C;
    public final long D;
    public final String E;
    public final boolean F;
    public final boolean G;
    public final long H;
    public final String I;
    public final long J;
    public final int K;
    public final boolean L;
    public final boolean M;
    public final Boolean N;
    public final long O;
    public final ArrayList P;
    public final String Q;
    public final String R;
    public final String S;
    public final boolean T;
    public final long U;
    public final int V;
    public final String W;
    public final int X;
    public final long Y;
    public final String Z;
    public final String a0;
    public final long b0;
    public final int c0;

    public zzr(String field2, String field3, String field4, String field5, long field6, long field7, String field8, boolean field9, boolean field10, long field11, String field12, long field14, int field15, boolean field16, boolean field18, Boolean field21, long field22, ArrayList field23, String field25, String field26, String field27, boolean field28, long field29, int field30, String field31, int field32, long field34, String field35, String field36, long field37, int field38) {
        this.y = field2;
        this.z = field3;
        this.A = field4;
        this.B = field5;
        this.C = field6;
        this.D = field7;
        this.E = field8;
        this.F = field9;
        this.G = field10;
        this.H = field11;
        this.I = field12;
        this.J = field14;
        this.K = field15;
        this.L = field16;
        this.M = field18;
        this.N = field21;
        this.O = field22;
        this.P = field23;
        this.Q = field25;
        this.R = field26;
        this.S = field27;
        this.T = field28;
        this.U = field29;
        this.V = field30;
        this.W = field31;
        this.X = field32;
        this.Y = field34;
        this.Z = field35;
        this.a0 = field36;
        this.b0 = field37;
        this.c0 = field38;
    }
}
