/*
 * Maps Kotlin coroutine types to short local names; InterceptorKey publishes
 * ContinuationInterceptor.Key as a static field so Java code can read it directly.
 */
package coroutines

/** Kotlin's coroutine types under the names the merged coroutine classes use. */
typealias Continuation = kotlin.coroutines.Continuation<Any?>
typealias AbstractContextElement = kotlin.coroutines.AbstractCoroutineContextElement

/** The key of the interceptor element of a context. */
object InterceptorKey {
    @JvmField
    val instance: kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.ContinuationInterceptor> = kotlin.coroutines.ContinuationInterceptor.Key
}
