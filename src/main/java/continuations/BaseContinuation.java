/*
 * Gives generated continuation frames a common Java-visible superclass; the constructor hands
 * completion to ContinuationImpl, which also takes its coroutine context from that completion.
 */
package continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The repositories' frame base (Kotlin's ContinuationImpl under the name app/repository's frames use):
 * invokeSuspend re-enters the suspend method with the frame; a finished result goes on to the completion.
 */
public abstract class BaseContinuation extends ContinuationImpl {

    public BaseContinuation(Continuation<Object> completion) {
        super(completion);
    }
}
