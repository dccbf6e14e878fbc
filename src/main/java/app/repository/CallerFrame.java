/*
 * Lets repository frames treat any caller continuation as a BaseContinuation parent. of reuses a
 * caller that already is one and wraps any other in a frame whose invokeSuspend passes the result
 * through untouched. value unwraps a kept result and throws when that result carries a failure.
 */
package app.repository;

import continuations.BaseContinuation;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * The parent a repository frame resumes when its caller's own frame is not a BaseContinuation (a Kotlin
 * caller): it hands the result straight on to that caller.
 */
final class CallerFrame extends BaseContinuation {

    CallerFrame(Continuation<Object> completion) {
        super(completion);
    }

    static BaseContinuation of(Continuation<Object> completion) {
        return completion instanceof BaseContinuation ? (BaseContinuation) completion : new CallerFrame(completion);
    }

    /** A frame's kept result: the value, or the failure it carries thrown. */
    static Object value(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }

    @Override
    public Object invokeSuspend(Object result) {
        return result;
    }
}
