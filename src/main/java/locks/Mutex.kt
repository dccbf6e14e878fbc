/*
 * Exposes a kotlinx Mutex to callers that pass continuations by hand; lock either completes at
 * once or returns COROUTINE_SUSPENDED.
 */
package locks

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** kotlinx's Mutex in continuation-passing form. */
class Mutex {
    private val mutex = kotlinx.coroutines.sync.Mutex()

    fun lock(cont: Continuation<Any?>): Any? = suspend { mutex.lock(null) }.startCoroutineUninterceptedOrReturn(cont)

    fun unlock(owner: Any?) = mutex.unlock(owner)
}
