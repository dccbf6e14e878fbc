package concurrency

/** The caller's continuation a transaction block completes. */
typealias CoincidentalDisjointInterval = kotlin.coroutines.Continuation<Any?>
typealias CoroutineScopeValue = kotlinx.coroutines.CoroutineScope
typealias RunningJob = kotlinx.coroutines.Job
