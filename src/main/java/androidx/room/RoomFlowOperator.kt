/*
 * Wraps an upstream flow and collects it in one of several ways, picked by the type code, with
 * extra holding that way's argument. Type 0 and the fallback type forward through a
 * ForwardingCollector, set up with table names or with a string. Type 1 re-collects after
 * failures, type 2 collects through a lifecycle-aware collector, and type 3 can end collection
 * early on a stop condition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import androidx.lifecycle.Lifecycle
import flows.LifecycleAwareCollector
import flows.StopCondition
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.AbortFlowException
import flows.ForwardingCollector

internal class RoomFlowOperator(
    private val upstream: Flow<Any?>,
    private val extra: Any?,
    private val type: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            0 -> upstream.collect(ForwardingCollector(0, collector, extra as Array<String>))

            1 -> {
                // Re-collect the upstream while the predicate allows another attempt
                val predicate = extra as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // catchImpl returns null when the upstream completes, which ends collection,
                    // and otherwise returns the upstream's exception. Example: a predicate that
                    // allows attempt < 2 re-collects after failures 0 and 1, then rethrows the
                    // third failure.
                    val cause = upstream.catchImpl(collector) ?: return
                    if (!predicate(collector, cause, attempt)) {
                        throw cause
                    }
                    attempt++
                }
            }

            // Type 2 requires the upstream to be another RoomFlowOperator. The Boolean ref starts
            // as false.
            2 -> (upstream as RoomFlowOperator).collect(
                LifecycleAwareCollector(Ref.BooleanRef(), collector, extra as Lifecycle)
            )

            3 -> {
                val stopCollector = ForwardingCollector(extra as StopCondition, collector)
                try {
                    upstream.collect(stopCollector)
                } catch (e: AbortFlowException) {
                    // Only the abort raised by this collector ends the collection quietly
                    if (e.owner !== stopCollector) {
                        throw e
                    }
                    // A matching abort ends collection normally, unless the coroutine was
                    // cancelled meanwhile; in that case ensureActive throws.
                    coroutineContext.ensureActive()
                }
            }

            else -> upstream.collect(ForwardingCollector(6, collector, extra as String))
        }
    }
}
