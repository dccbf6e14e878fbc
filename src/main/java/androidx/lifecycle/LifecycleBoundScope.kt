/*
 * A CoroutineScope that also observes a lifecycle. On every lifecycle event it checks the
 * lifecycle's current state, and once that state is DESTROYED it unregisters itself and cancels
 * its context, which cancels every coroutine launched in the scope.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import app.coroutine.SharedSuspendLambda

/**
 * A lifecycle's coroutine scope (like LifecycleCoroutineScopeImpl): [lifecycle] is the lifecycle it
 * follows; once registered (case 0 of SharedSuspendLambda) the scope is cancelled when the lifecycle is destroyed.
 */
class LifecycleBoundScope(val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : LifecycleEventObserver, CoroutineScope {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest state, so <= matches only DESTROYED; the check reads the
        // lifecycle's current state, not the event passed in.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
