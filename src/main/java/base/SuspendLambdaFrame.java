/*
 * Adds to the continuation frame the lambda's parameter count and a create method that builds a
 * fresh frame bound to a completion and an argument.
 */
package base;

import kotlin.coroutines.Continuation;

/**
 * A copy of Kotlin's SuspendLambda: a ContinuationFrame with an arity and create(completion, value).
 */
public abstract class SuspendLambdaFrame extends ContinuationFrame {
    public final int arity;

    public SuspendLambdaFrame(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract Continuation<Object> create(Continuation<Object> completion, Object value);
}
