package base;

import kotlin.coroutines.Continuation;

/**
 * A copy of Kotlin's SuspendLambda: a ContinuationFrame with an arity and k(completion, value) =
 * create; p(result) = invokeSuspend.
 */
public abstract class SuspendLambdaFrame extends ContinuationFrame {
    public final int arity;

    public SuspendLambdaFrame(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract Continuation<Object> k(Continuation<Object> completion, Object value);
}
