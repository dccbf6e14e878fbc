/*
 * Marker type for events and the channel a producer sends them through.
 */
package events

/** An event a producer sends to its collector (ViewBinderAction kind 3). */
interface Event

/** A producer's side of an event channel. */
interface EventScope {
    val channel: kotlinx.coroutines.channels.SendChannel<Event>
}
