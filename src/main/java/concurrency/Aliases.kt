/*
 * Shorter names for kotlinx.coroutines CoroutineScope and Job; they add no wrapping or behaviour.
 */
package concurrency

typealias CoroutineScopeValue = kotlinx.coroutines.CoroutineScope
typealias RunningJob = kotlinx.coroutines.Job
