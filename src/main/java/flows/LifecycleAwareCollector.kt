/*
 * Checks the lifecycle's state at the moment each value arrives; values that come outside STARTED
 * are dropped, not buffered, and the shared closed flag makes destruction final.
 */
package flows

import androidx.lifecycle.Lifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lifecycle-gated collector of RoomFlowOperator type 2: a value reaches the downstream only while
 * the lifecycle is at least STARTED. Once the lifecycle is destroyed, [closed] is set and no value
 * passes any more.
 */
class LifecycleAwareCollector(
    private val closed: Ref.BooleanRef,
    private val downstream: FlowCollector<Any?>,
    private val lifecycle: Lifecycle
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val state = lifecycle.currentState
        // Setting the shared Ref, not a local flag, lets other holders of the same Ref see that
        // the lifecycle has ended.
        if (state == Lifecycle.State.DESTROYED) {
            closed.element = true
        }
        if (!closed.element && state.isAtLeast(Lifecycle.State.STARTED)) {
            downstream.emit(value)
        }
    }
}
