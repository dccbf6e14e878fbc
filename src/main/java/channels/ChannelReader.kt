/*
 * Lets callers outside coroutines iterate a ReceiveChannel; each next must follow a hasNext that
 * returned true, as ChannelIterator requires.
 */
package channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel

/** A channel's iterator in continuation-passing form: hasNext(cont) suspends until an element or the close. */
class ChannelReader(channel: ReceiveChannel<Any?>) {
    private val iterator = channel.iterator()

    /**
     * Returns COROUTINE_SUSPENDED while waiting and later resumes cont with the Boolean; when an
     * element or the close is already there, returns the Boolean at once.
     */
    fun hasNext(cont: Continuation<Any?>): Any? = suspend { iterator.hasNext() }.startCoroutineUninterceptedOrReturn(cont)

    fun next(): Any? = iterator.next()
}
