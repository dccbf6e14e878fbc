/*
 * Wraps a cancellable continuation: resume hands a value to the waiting coroutine, and isActive
 * turns false once the continuation is resumed or cancelled.
 */
package jobs

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** A suspended waiter: [isActive] while it still waits, [resume] ends the wait with a value. */
class AwaitingContinuation(private val continuation: CancellableContinuation<Any?>) {
    val isActive: Boolean
        get() = continuation.isActive

    fun resume(value: Any?) = continuation.resume(value)
}
