/*
 * Immutable holder of a context, an int mode and a boolean flag, all set once in the constructor.
 */
package app.support;

import android.content.Context;

/** A client bound to a context (InstanceHolder keeps the app's one): its context, mode and flag. */
public final class ContextClient {
    public final Context context;
    public final int mode;
    public final boolean flag;

    public ContextClient(Context context, int mode, boolean flag) {
        this.context = context;
        this.mode = mode;
        this.flag = flag;
    }
}
