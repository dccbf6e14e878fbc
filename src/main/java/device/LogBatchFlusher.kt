/*
 * Batches log entries from the shared LogManager channel into database inserts, and separately
 * removes stale entries, archiving them only for daily rotation. runFlushLoop waits for a first
 * entry, gathers more until the batch or time window fills, inserts them, and trims stored logs
 * after every 200 counted entries via the shared counter.
 */
package device

import app.enums.RotationPeriod
import app.logging.LogManager
import app.logging.LogManager as LogQueue
import com.pelmenix.common.utils.logging.LogEntryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

internal object LogBatchFlusher {
    suspend fun flushPeriod(manager: LogManager, time: Long, list: List<LogEntryEntity>, period: RotationPeriod) {
        manager.removeStale(time, list)
        if (period == RotationPeriod.DAILY) {
            manager.archiveDaily(list)
        }
    }

    // Gathers queued entries for up to 500 ms or 50 entries, then writes them in one insert.
    suspend fun runFlushLoop(scope: CoroutineScope) {
        val batch = ArrayList<LogEntryEntity>(50)
        val logChannel = LogQueue.logChannel
        while (scope.isActive) {
            // The receive suspends until an entry arrives, so each batch holds at least one entry
            // and the 500 ms window starts from it.
            batch.add(logChannel.receive())
            val deadline = System.currentTimeMillis() + 500L
            while (batch.size < 50) {
                val remaining = deadline - System.currentTimeMillis()
                if (remaining <= 0L) {
                    break
                }
                // A timeout yields null and ends gathering; an entry already queued is taken
                // without waiting.
                val next = withTimeoutOrNull(
                    timeout = remaining.milliseconds
                ) {
                    LogQueue.logChannel.receive()
                } ?: break
                batch.add(next)
            }
            val dao = LogQueue.logDao ?: continue
            // runCatching discards insert failures, and the counter still grows by the batch size
            // afterwards.
            runCatching {
                dao.insertAll(batch)
            }
            LogQueue.counter += batch.size
            batch.clear()
            // For example, four full batches of 50 reach 200, which resets the counter and trims
            // once.
            if (LogQueue.counter >= 200) {
                LogQueue.counter = 0
                LogQueue.trimLogs(dao)
            }
        }
    }
}
