package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A lifecycle's coroutine scope (LifecycleCoroutineScopeImpl under its shrunk name): [y] is the
 * lifecycle it follows; once registered (case 0 of p_2) the scope is cancelled when the lifecycle
 * is destroyed.
 */
class q_2(lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : LifecycleEventObserver, CoroutineScope {
    val y = Tracked(lifecycle)

    /** The followed lifecycle: [d] is its current state, [a] adds an observer. */
    class Tracked(val lifecycle: Lifecycle) {
        val d: o_2 get() = o_2.of(lifecycle.currentState)

        fun a(observer: LifecycleObserver) = lifecycle.addObserver(observer)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (y.lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            y.lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}
