/*
 * Short names for Flow and FlowCollector with untyped (Any?) elements.
 */
package flows

typealias Flow = kotlinx.coroutines.flow.Flow<Any?>
typealias FlowCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
