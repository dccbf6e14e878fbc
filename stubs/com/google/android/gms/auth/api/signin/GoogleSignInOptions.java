package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for Play services' GoogleSignInOptions (sign-in options): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(27).
 */
public final class GoogleSignInOptions {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = (Parcelable.Creator) new SharedParcelCreator(27);

    public final int y;
    public final ArrayList z;
    public final Account A;
    public final boolean B;
    public final boolean C;
    public final boolean D;
    public final String E;
    public final String F;
    public final HashMap G;
    public final String H;

    public GoogleSignInOptions(int y, ArrayList z, Account A, boolean B, boolean C, boolean D, String E, String F, HashMap G, String H) {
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
    }
}
