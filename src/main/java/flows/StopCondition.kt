/*
 * A predicate over each value; the first true result stops a ForwardingCollector.
 */
package flows

/** The condition of RoomFlowOperator type 3: true for the first value that ends the collection. */
fun interface StopCondition {
    fun shouldStop(value: Any?): Boolean
}
