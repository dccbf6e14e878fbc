/*
 * Holds a suspend function's state between suspensions: each resume re-enters invokeSuspend, and
 * when that finishes with a value or throws, the outcome is passed up the chain to the completion
 * continuation.
 */
package base;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A copy of Kotlin's ContinuationImpl: the frame of a suspend function. invokeSuspend(result)
 * re-enters the function; a finished result goes on to the completion, as
 * BaseContinuationImpl.resumeWith does.
 */
public abstract class ContinuationFrame implements Continuation<Object> {
    public final Continuation<Object> completion;

    public ContinuationFrame(Continuation<Object> completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        // A frame with no completion runs in the empty context.
        return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            // Still suspended: a later resumeWith on this frame carries on, so the completion must
            // not be told yet.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable t) {
            // A thrown exception becomes a failed Result, so the caller gets it through resumeWith
            // rather than on its stack.
            outcome = ResultKt.createFailure(t);
        }
        // With no completion the outcome goes nowhere.
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
