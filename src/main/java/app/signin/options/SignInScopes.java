package app.signin.options;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.pal.c5_2;

public abstract class SignInScopes {

    /**
     * Shared by all callers and created once when the class loads.
     */
    public static final c5_2 DEFAULT_FLAGS = new c5_2(3);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
