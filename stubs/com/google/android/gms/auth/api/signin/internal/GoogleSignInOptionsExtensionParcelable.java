package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcelable;
import com.google.android.material.internal.SharedParcelCreator;

/**
 * Stand-in for Play services' GoogleSignInOptionsExtensionParcelable (a sign-in options extension): its fields in the creator's argument order under
 * shrunk names. Its CREATOR is SharedParcelCreator(28).
 */
public final class GoogleSignInOptionsExtensionParcelable {
    public static final Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> CREATOR = (Parcelable.Creator) new SharedParcelCreator(28);

    public final int y;
    public final int z;
    public final Bundle A;

    public GoogleSignInOptionsExtensionParcelable(int y, int z, Bundle A) {
        this.y = y;
        this.z = z;
        this.A = A;
    }
}
