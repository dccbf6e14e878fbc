/*
 * Coroutine block that only waits. Kind 2 sleeps for the given seconds; any other kind fails with
 * IllegalStateException.
 */
package media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Kind 2: the pause between two polls of a download's progress, [seconds] long. */
class MediaCoroutine(
    private val kind: Int,
    private val seconds: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 2) { "No media step of kind $kind" }
        // The Long multiplier makes the product Long, e.g. 3 s becomes 3000 ms.
        delay(seconds * 1000L)
    }
}
