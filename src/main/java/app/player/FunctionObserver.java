package app.player;

import androidx.lifecycle.Observer;
import de.a_2;
import l4.f_2;
import se.b_2;
import te.g_2;

/**
 * Adapter that forwards each onChanged(obj) to delegate.c(obj). Variant 0 expects a c_2 delegate and any
 * other variant an f_2. A delegate of the wrong type fails with ClassCastException on first use.
 */
public final class FunctionObserver implements Observer<Object>, g_2 {
    public final b_2 delegate;
    public final int variant;

    public FunctionObserver(b_2 delegate, int i) {
        this.variant = i;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.variant) {
            case 0: {
                c_2 callback = (c_2) this.delegate;
                callback.c(obj);
                return;
            }
            default: {
                f_2 callback = (f_2) this.delegate;
                callback.c(obj);
                return;
            }
        }
    }

    @Override
    public final a_2 b() {
        switch (this.variant) {
            case 0: {
                c_2 callback = (c_2) this.delegate;
                return callback;
            }
            default: {
                f_2 callback = (f_2) this.delegate;
                return callback;
            }
        }
    }

    /**
     * Equality rests only on the delegate. Any object that is both an Observer and a g_2, and whose b()
     * equals this delegate, counts as equal. hashCode uses the same delegate, so two wrappers of
     * one delegate match in hashed collections. Null is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0: {
                if (!(obj instanceof Observer) || !(obj instanceof g_2)) {
                    return false;
                }
                c_2 callback = (c_2) this.delegate;
                return callback.equals(((g_2) obj).b());
            }
            default: {
                if (!(obj instanceof Observer) || !(obj instanceof g_2)) {
                    return false;
                }
                f_2 callback = (f_2) this.delegate;
                return callback.equals(((g_2) obj).b());
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0: {
                c_2 callback = (c_2) this.delegate;
                return callback.hashCode();
            }
            default: {
                f_2 callback = (f_2) this.delegate;
                return callback.hashCode();
            }
        }
    }
}
