/*
 * Tags each value of one upstream flow with that flow's position and sends the pair into a shared
 * channel, so a single receiver can tell the sources apart.
 */
package events

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/** Sends each value of the flow at [index] to [sink] as an IndexedValue, [batch] at a time as combine's collectors do. */
class IndexedCollector(
    private val sink: SendChannel<Any?>,
    private val index: Int,
    private val batch: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sink.send(IndexedValue(index, value))
    }
}
