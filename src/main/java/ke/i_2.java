package ke;

import kotlin.coroutines.Continuation;

/**
 * Kotlin's SuspendLambda under its shrunk name: a ContinuationImpl (ke.c_2) with an arity and
 * k(completion, value) = create; p(result) = invokeSuspend.
 */
public abstract class i_2 extends ke.c_2 {
    public final int arity;

    public i_2(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract Continuation<Object> k(Continuation<Object> completion, Object value);
}
