/*
 * Each continuation-taking method wraps its call in a suspend lambda and starts it on the caller's
 * thread with startCoroutineUninterceptedOrReturn. A result available at once is returned;
 * otherwise COROUTINE_SUSPENDED comes back, and completion is resumed later with the result or
 * exception. launch and toDelayMillis never suspend. toDelayMillis adds 999_999 ns before
 * truncating, so 1.5 ms becomes 2 while exactly 2 ms stays 2.
 */
package concurrency

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * kotlinx.coroutines calls in continuation-passing form, for hand-written state machines: each takes
 * the caller's continuation and returns the result or the suspension marker.
 */
object CoroutineUtils {
    /**
     * For a positive time the delay always suspends, so the caller gets COROUTINE_SUSPENDED and
     * completion resumes after the wait.
     */
    @JvmStatic
    fun delay(timeMillis: Long, completion: Continuation<Unit>): Any? =
        suspend { kotlinx.coroutines.delay(timeMillis) }.startCoroutineUninterceptedOrReturn(completion)

    /** Runs block (a suspend CoroutineScope.() -> T at runtime) in context. */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Any, completion: Continuation<Any?>): Any? {
        // completion receives the block's value once withContext has run it in the given context.
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        return suspend { kotlinx.coroutines.withContext(context, body) }.startCoroutineUninterceptedOrReturn(completion)
    }

    /** scope.launch(context, start, block), null for the defaults; block is a suspend CoroutineScope.() -> Unit at runtime. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?, block: Any, defaultsMask: Int): kotlinx.coroutines.Job {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        // A null context adds nothing to the scope's own context; DEFAULT start schedules the
        // block at once.
        return scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, start ?: kotlinx.coroutines.CoroutineStart.DEFAULT, body)
    }

    /** Runs block under a timeout; a timeout throws TimeoutCancellationException. */
    @JvmStatic
    fun runWithTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> Any?, completion: Continuation<Any?>): Any? =
        suspend { kotlinx.coroutines.withTimeout(timeMillis, block) }.startCoroutineUninterceptedOrReturn(completion)

    /** Whole milliseconds of a delay, rounded up; 0 for a non-positive duration. */
    @JvmStatic
    fun toDelayMillis(duration: Duration): Long =
        if (duration.isPositive()) duration.plus(999_999L.nanoseconds).inWholeMilliseconds else 0L
}
