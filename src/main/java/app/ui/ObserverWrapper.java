/*
 * onChanged forwards each value to the delegate and functionDelegate exposes it. equals and
 * hashCode both come from the delegate alone, so two wrappers of the same function are equal and
 * hash alike whatever their kind.
 */
package app.ui;

import androidx.lifecycle.Observer;

import function.FunctionType;
import lambda.Lambda1;
import runtime.AdaptedFunction;
import runtime.FunctionRef;

/**
 * Adapts a Lambda1 to LiveData's Observer interface. Every branch behaves the same whatever kind is.
 */
public final class ObserverWrapper implements Observer<Object>, AdaptedFunction {
    public final FunctionRef delegate;
    public final int kind;

    public ObserverWrapper(Lambda1 function, int kind) {
        this.kind = kind;
        // The cast requires the Lambda1 to also be a FunctionRef; otherwise construction throws
        // ClassCastException.
        this.delegate = (FunctionRef) function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((Lambda1) this.delegate).invoke(obj);
                return;
            default:
                ((Lambda1) this.delegate).invoke(obj);
                return;
        }
    }

    @Override // runtime.AdaptedFunction
    public final FunctionType functionDelegate() {
        switch (this.kind) {
            case 0:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        switch (this.kind) {
            case 0:
                equal = false;
                // Another object counts as equal only if it is both an Observer and an
                // AdaptedFunction with an equal delegate, so a different adapter class around the
                // same function also matches.
                if ((obj instanceof Observer) && (obj instanceof AdaptedFunction)) {
                    equal = functionDelegate().equals(((AdaptedFunction) obj).functionDelegate());
                }
                return equal;
            default:
                equal = false;
                if ((obj instanceof Observer) && (obj instanceof AdaptedFunction)) {
                    equal = functionDelegate().equals(((AdaptedFunction) obj).functionDelegate());
                }
                return equal;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Hashes the delegate alone, keeping hashCode consistent with equals.
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
