/*
 * Deletes log rows older than seven days once LogManager's channel has no queued entries, and
 * clears the whole log table on request.
 */
package app.logging

import com.pelmenix.common.utils.logging.LogDao
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

class LogCleanupJob(@PublishedApi internal val dao: LogDao) {
    @PublishedApi
    internal suspend fun cleanOldLogs(): Result<Int> {

        // Wait until all pending entries have been taken from the channel
        while (true) {
            val stats = LogManager.logChannel
            val isDrained = stats.isEmpty
            if (isDrained) {
                // Delete errors come back as a failed Result instead of being thrown; seven days
                // is 604,800,000 ms before now.
                return runCatching {
                    val threshold = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L)
                    dao.deleteOlderThan(threshold)
                }
            }
            delay(20.milliseconds)
        }
    }

    @PublishedApi
    internal suspend fun clearLogs() {
        // Failures from clear are swallowed, so callers get no signal.
        runCatching { dao.clear() }
    }
}
