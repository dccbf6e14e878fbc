/*
 * Mirrors Kotlin's SuspendLambda as a plain Continuation; the file-level suppression lets
 * resumeWith read Result's internal value field directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Kotlin's SuspendLambda as the merged coroutine classes extend it: create(completion, value)
 * makes a fresh frame, invokeSuspend(result) runs a step with the raw resume value (a failure is
 * rethrown by the step); a finished result or a failure goes on to the completion.
 */
abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun create(cont: Continuation<Any?>, value: Any?): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // result.value is the Result's raw stored value, so a failure reaches the step in
            // Result's internal failure form rather than as a thrown exception.
            val value = invokeSuspend(result.value)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            // Anything the step throws becomes a failed outcome for the completion instead of
            // escaping resumeWith.
            Result.failure<Any?>(e)
        }
        // completion must be non-null once a step finishes, or the !! throws; a suspended step
        // returns earlier and never reads it.
        completion!!.resumeWith(outcome)
    }
}
