package app.player;

import androidx.lifecycle.i0_2;
import base.FunctionBody1;
import te.g_2;

/**
 * Adapter that forwards each a(obj) to delegate.c(obj). Every variant expects an ObserverFunction
 * delegate. A delegate of the wrong type fails with ClassCastException on first use.
 */
public final class FunctionObserver implements i0_2, g_2 {
    public final FunctionBody1 delegate;
    public final int variant;

    public FunctionObserver(FunctionBody1 delegate, int i) {
        this.variant = i;
        this.delegate = delegate;
    }

    @Override
    public final void a(Object obj) {
        switch (this.variant) {
            case 0: {
                ObserverFunction callback = (ObserverFunction) this.delegate;
                callback.c(obj);
                return;
            }
            default: {
                ObserverFunction callback = (ObserverFunction) this.delegate;
                callback.c(obj);
                return;
            }
        }
    }

    @Override
    public final kotlin.Function<?> b() {
        switch (this.variant) {
            case 0: {
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback;
            }
            default: {
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback;
            }
        }
    }

    /**
     * Equality rests only on the delegate. Any object that is both i0_2 and g_2, and whose b()
     * equals this delegate, counts as equal. hashCode uses the same delegate, so two wrappers of
     * one delegate match in hashed collections. Null is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0: {
                if (!(obj instanceof i0_2) || !(obj instanceof g_2)) {
                    return false;
                }
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback.equals(((g_2) obj).b());
            }
            default: {
                if (!(obj instanceof i0_2) || !(obj instanceof g_2)) {
                    return false;
                }
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback.equals(((g_2) obj).b());
            }
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0: {
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback.hashCode();
            }
            default: {
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback.hashCode();
            }
        }
    }
}
