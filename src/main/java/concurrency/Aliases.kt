package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The caller's continuation a transaction block completes. */
typealias CoincidentalDisjointInterval = kotlin.coroutines.Continuation<Any?>
typealias CoroutineScopeValue = kotlinx.coroutines.CoroutineScope
typealias RunningJob = kotlinx.coroutines.Job

/** The shared dispatchers. */
object DispatcherRegistry {
    @JvmField
    val defaultScheduler: CoroutineDispatcher = Dispatchers.Default
}
