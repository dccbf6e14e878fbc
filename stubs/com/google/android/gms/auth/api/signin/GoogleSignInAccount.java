package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;
import java.util.ArrayList;

/**
 * Stand-in for Play services' GoogleSignInAccount (a signed-in account): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(26).
 */
public final class GoogleSignInAccount {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = (Parcelable.Creator) new SharedParcelCreator(26);

    public final int y;
    public final String z;
    public final String A;
    public final String B;
    public final String C;
    public final Uri D;
    public final String E;
    public final long F;
    public final String G;
    public final ArrayList H;
    public final String I;
    public final String J;

    public GoogleSignInAccount(int y, String z, String A, String B, String C, Uri D, String E, long F, String G, ArrayList H, String I, String J) {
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
    }
}
