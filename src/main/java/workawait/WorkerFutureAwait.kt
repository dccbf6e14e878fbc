/*
 * Starts a suspend block that awaits the future via awaitWithin. It returns the result if that is
 * ready at once; otherwise it returns COROUTINE_SUSPENDED, and cont is resumed later with the
 * result or failure.
 */
package workawait

import androidx.work.ListenableWorker
import androidx.work.impl.awaitWithin
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** WorkManager's awaitWithin (the future, cancelled with the worker) in continuation-passing form. */
object WorkerFutureAwait {
    @JvmStatic
    fun await(future: ListenableFuture<*>, worker: ListenableWorker, cont: Continuation<Any?>): Any? =
        suspend { future.awaitWithin(worker) }.startCoroutineUninterceptedOrReturn(cont)
}
