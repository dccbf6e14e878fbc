/*
 * One collector class for three upstream filters, chosen by the constructor that built it: a stop
 * condition, a set of observed tables, or a single table. emit checks them in that order, so the
 * condition wins whenever it is present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flows

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * The collectors of RoomFlowOperator. Kind 0 forwards a set of changed tables narrowed to the
 * observed [tables], when any of them changed; kind 6 forwards a set of changed tables when it
 * holds the observed [table]; the stop kind forwards values until the condition says stop, then
 * aborts the upstream with itself as the owner (kotlinx's collectWhile).
 */
internal class ForwardingCollector private constructor(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val tables: Array<String>?,
    private val table: String?,
    private val condition: StopCondition?
) : FlowCollector<Any?> {

    constructor(kind: Int, downstream: FlowCollector<Any?>, tables: Array<String>) :
        this(kind, downstream, tables, null, null)

    constructor(kind: Int, downstream: FlowCollector<Any?>, table: String) :
        this(kind, downstream, null, table, null)

    constructor(condition: StopCondition, downstream: FlowCollector<Any?>) :
        this(3, downstream, null, null, condition)

    override suspend fun emit(value: Any?) {
        when {
            condition != null -> {
                if (condition.shouldStop(value)) {
                    // Throwing AbortFlowException with this as the owner lets the collecting
                    // operator tell its own abort from one raised by another collector and end the
                    // collection normally.
                    throw AbortFlowException(this)
                }
                downstream.emit(value)
            }
            tables != null -> {
                // Example: value {a, b, c} with tables [b, d] forwards {b}. filterTo keeps the
                // upstream set's order, a value that is not a Set throws ClassCastException, and a
                // set without any observed table emits nothing.
                val changed = (value as Set<*>).filterTo(LinkedHashSet()) { it in tables }
                if (changed.isNotEmpty()) {
                    downstream.emit(changed)
                }
            }
            else -> if (table in (value as Set<*>)) {
                downstream.emit(value)
            }
        }
    }
}
