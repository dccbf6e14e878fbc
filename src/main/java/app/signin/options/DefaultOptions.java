/*
 * Every instance returns the same fixed hash, equals accepts only this class before delegating to
 * x_2.k calls with null arguments, and DEFAULT provides a shared instance.
 */
package app.signin.options;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.internal.x_2;

import java.util.Arrays;

public final class DefaultOptions implements c_2 {

    public static final DefaultOptions DEFAULT = new DefaultOptions();

    @Override
    public final boolean equals(Object obj) {
        // An identical reference is equal without running the comparisons below.
        if (obj == this) return true;
        if (!(obj instanceof DefaultOptions)) {
            return false;
        }
        return x_2.k(null, null) && x_2.k(null, null) && x_2.k(null, null) && x_2.k(null, null) && x_2.k(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds only constants, so every instance hashes to the same value.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
