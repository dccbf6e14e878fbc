/*
 * Lets Java code await a ListenableFuture by starting a suspend lambda on the caller's
 * continuation without interception, getting back either the result or COROUTINE_SUSPENDED.
 */
package awaiting

import androidx.concurrent.futures.await
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** ListenableFuture.await in continuation-passing form. */
object FutureAwait {
    @JvmStatic
    fun await(future: ListenableFuture<*>, cont: Continuation<Any?>): Any? =
        suspend { future.await() }.startCoroutineUninterceptedOrReturn(cont)
}
