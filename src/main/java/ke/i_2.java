package ke;

import ie.c_2;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Kotlin's SuspendLambda under its shrunk name: k(completion, value) = create, p(result) =
 * invokeSuspend. It is itself the continuation of its body: resumeWith runs p() again and hands
 * a finished result on to the completion, as BaseContinuationImpl does.
 */
public abstract class i_2 implements c_2 {
    public final int arity;
    public final c_2 completion;

    public i_2(int arity, c_2 completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract c_2 k(c_2 completion, Object value);

    public abstract Object p(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = p(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable t) {
            outcome = ResultKt.createFailure(t);
        }
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
