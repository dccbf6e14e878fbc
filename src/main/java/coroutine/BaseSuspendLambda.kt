/*
 * Implements a self-resuming suspend-lambda frame on the plain Continuation interface, taking its
 * context from completion, or the empty context when there is none.
 */
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend lambda's frame: create(completion, value) makes a fresh frame, invokeSuspend(result)
 * runs the body. The frame is its own continuation: resuming it runs the body again and hands a
 * finished result on to [completion].
 */
abstract class BaseSuspendLambda(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun create(completion: Continuation<*>?, value: Any?): Continuation<*>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        // getOrThrow runs inside runCatching, so a failed resume never reaches invokeSuspend: the
        // exception becomes the outcome and goes straight to completion.
        val outcome = runCatching { invokeSuspend(result.getOrThrow()) }
        // The suspension marker means the body will resume this frame later, so nothing is passed
        // on; with a null completion a finished outcome is dropped.
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion?.resumeWith(outcome)
    }
}
