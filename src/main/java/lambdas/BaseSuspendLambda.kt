/*
 * Drives a coroutine state machine written as a subclass. Each resume runs one invokeSuspend step,
 * on the dispatcher's thread when needed, and the final value or error is passed to completion.
 */
package lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base of the hand-written suspend lambdas (the compiler's SuspendLambda): a continuation that runs
 * invokeSuspend step by step and hands the final outcome to its completion. A resume arriving on a
 * thread its dispatcher does not own is dispatched first, so each step runs where the coroutine lives.
 */
abstract class BaseSuspendLambda(@JvmField val arity: Int, completion: Continuation<*>?) : Continuation<Any?> {
    /**
     * Stored unchecked so that results of any type can be forwarded. When it is null, nobody
     * receives the outcome.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val completion: Continuation<Any?>? = completion as Continuation<Any?>?

    /** A fresh copy bound to value and completion, its label at 0. */
    abstract fun create(value: Any?, completion: Continuation<*>?): Continuation<*>

    /** One step of the state machine; returns the result or the suspension marker. */
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        val context = context
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        // Without an interceptor, or when the dispatcher reports that no dispatch is needed, the
        // step runs on the resuming thread.
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { step(result) })
        } else {
            step(result)
        }
    }

    private fun step(result: Result<Any?>) {
        val outcome = try {
            // A failed result throws from getOrThrow before invokeSuspend runs, so the error goes
            // straight to completion.
            val value = invokeSuspend(result.getOrThrow())
            // When suspended, completion is not resumed now; the next resumeWith on this object
            // continues the machine.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (error: Throwable) {
            Result.failure(error)
        }
        completion?.resumeWith(outcome)
    }
}
