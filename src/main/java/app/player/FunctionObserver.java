package app.player;

import androidx.lifecycle.Observer;
import base.FunctionBody1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapter that forwards each onChanged(obj) to delegate.c(obj). Every variant expects an ObserverFunction
 * delegate. A delegate of the wrong type fails with ClassCastException on first use.
 */
public final class FunctionObserver implements Observer<Object>, FunctionAdapter {
    public final FunctionBody1 delegate;
    public final int variant;

    public FunctionObserver(FunctionBody1 delegate, int i) {
        this.variant = i;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(Object obj) {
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
    public final kotlin.Function<?> getFunctionDelegate() {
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
     * Equality rests only on the delegate. Any object that is both an Observer and a FunctionAdapter, and whose getFunctionDelegate()
     * equals this delegate, counts as equal. hashCode uses the same delegate, so two wrappers of
     * one delegate match in hashed collections. Null is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.variant) {
            case 0: {
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
            }
            default: {
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                ObserverFunction callback = (ObserverFunction) this.delegate;
                return callback.equals(((FunctionAdapter) obj).getFunctionDelegate());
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
