/*
 * Holds three reusable suspend blocks: two that each suspend for one second, and one that waits
 * for the next logChannel entry.
 */
package app.player

import app.logging.LogManager as OutOfMemoryHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

object DelayedAction {
    val oneSecondDelay: suspend CoroutineScope.() -> Unit = {
        delay(1000L)
    }

    val oneSecondPause: suspend CoroutineScope.() -> Unit = {
        delay(1000L)
    }

    /**
     * Suspends until OutOfMemoryHandler.logChannel yields an entry, then returns it.
     */
    val nextLogEntry: suspend CoroutineScope.() -> Any? = {
        OutOfMemoryHandler.logChannel.receive()
    }
}
