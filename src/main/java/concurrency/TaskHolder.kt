/*
 * Bridges a Deferred result to continuation-passing callers: await starts task.await() on the
 * given completion without dispatching, and returns either the value or the suspension marker.
 */
package concurrency

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred

/** A running task whose result is awaited in continuation-passing form. */
class TaskHolder(@JvmField val task: Deferred<Any?>) {
    fun await(completion: Continuation<Any?>): Any? =
        suspend { task.await() }.startCoroutineUninterceptedOrReturn(completion)
}
