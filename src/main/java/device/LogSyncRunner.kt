/*
 * Runs sync steps against manager.repository: pending logs are either split into chunks for
 * scheduled flushing or sent at once, uploads track consecutive failures, and config refresh or a
 * delay leads to a drain. Each repository flow runs upstream on the IO dispatcher, and only its
 * first emission is used.
 */
package device

import device.LogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

internal object LogSyncRunner {
    suspend fun syncPending(manager: LogManager) {
        val result = manager.repository.pendingLogs().flowOn(Dispatchers.IO).first()
        val current = result.getOrNull()
        if (current != null && current.isNotEmpty()) {
            // For example, 120 pending entries become chunks of 50, 50 and 20 before
            // scheduleFlush, while 30 are sent in a launched coroutine that is not awaited.
            if (current.size >= 50) {
                manager.pendingBatches = current.chunked(50)
                manager.scheduleFlush()
            } else {
                manager.info("TTT")
                manager.scope.launch { manager.sendLogs(current) }
            }
        }
    }

    suspend fun refreshLogs(manager: LogManager) {
        manager.repository.refreshLogs().flowOn(Dispatchers.IO).first()
    }

    suspend fun retryOnFailure(manager: LogManager) {
        val result = manager.repository.uploadLogs().flowOn(Dispatchers.IO).first()
        // A failure raises the count and schedules another flush, and a success resets the count
        // to zero.
        if (result.isFailure) {
            manager.failureCount++
            manager.scheduleFlush()
        }
        if (result.isSuccess) {
            manager.failureCount = 0
        }
    }

    suspend fun refreshConfig(manager: LogManager) {
        val status = manager.repository.refreshConfig()
        if (status.enabled) {
            manager.drain()
        }
    }

    suspend fun drainAfterDelay(manager: LogManager) {
        delay(10000L.milliseconds)
        manager.drain()
    }
}
