/*
 * Builds Channel(capacity), whose kind follows the capacity; defaultsMask and onUndelivered are
 * accepted but never read.
 */
package channelbuilders

import kotlinx.coroutines.channels.Channel

/** Channel(capacity) with default overflow and no undelivered-element handler (the mask marks them). */
object ChannelFactory {
    @JvmStatic
    fun create(capacity: Int, defaultsMask: Int, onUndelivered: Any?): Channel<Any?> = Channel(capacity)
}
