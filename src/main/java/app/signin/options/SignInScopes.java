/*
 * Holds a shared ApiClientBuilder created with argument 3, and class loading also constructs
 * "profile" and "email" Scope objects.
 */
package app.signin.options;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.pal.ApiClientBuilder;

public abstract class SignInScopes {

    public static final ApiClientBuilder DEFAULT_FLAGS = new ApiClientBuilder(3);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
