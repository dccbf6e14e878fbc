/*
 * Runs the device's log upload in a view model. start launches a loop on its own IO scope that
 * refreshes the upload config every ten seconds, drain and scheduleFlush launch one-off uploads,
 * and sendLogs performs each send and counts failures. pendingBatches and failureCount are shared
 * by these coroutines on IO threads, hence volatile. Clearing the view model cancels the scope,
 * and with it the loop and every upload launched from it.
 */
package device

import androidx.lifecycle.ViewModel
import app.logging.LogCategory
import app.repository.SyncRepository
import com.pelmenix.common.utils.logging.LogEntryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View model of the log upload: every 10 s (runStep) the upload config is refreshed and, while
 * enabled, the pending log entries go to the backend through the sync repository (LogSyncRunner).
 */
class LogManager(val repository: SyncRepository) : ViewModel() {
    /**
     * SupervisorJob keeps one failing upload coroutine from cancelling the loop or the others;
     * Dispatchers.IO keeps network and database work off the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The pending entries in chunks of 50, sent one after another by runBatches. */
    @Volatile
    var pendingBatches: List<List<LogEntryEntity>> = emptyList()

    /** Uploads failed in a row. */
    @Volatile
    var failureCount = 0

    /**
     * Set by the first start and never cleared, so start launches at most one loop per instance.
     */
    private var loop: Job? = null

    /** The session token the last device-info report went under (LogTimingCollector). */
    @Volatile
    var deviceToken = ""

    /** The synchronised start of the group LogTimingCollector.applyGroup found. */
    val timingTracker = TimingTracker()

    /** Starts the upload loop once. */
    fun start() {
        if (loop != null) return
        loop = scope.launch {
            while (isActive) {
                runStep()
            }
        }
    }

    /** One round: refresh the config (it drains when enabled), then wait 10 s. */
    suspend fun runStep() {
        LogSyncRunner.refreshConfig(this)
        delay(10_000L)
    }

    /** Starts an upload of the pending entries. */
    fun drain() {
        scope.launch { LogSyncRunner.syncPending(this@LogManager) }
    }

    /** Sends pendingBatches in order. */
    fun scheduleFlush() {
        scope.launch { runBatches(this@LogManager, 0L, null) }
    }

    fun info(message: String) = app.logging.LogManager.info(LogCategory.NETWORK, TAG, message)

    /** Sends [entries]; a failure leaves them pending for a later round. Returns whether they went. */
    suspend fun sendLogs(entries: List<LogEntryEntity>): Boolean {
        val result = runCatching { repository.sendLogs(entries) }
        if (result.isSuccess) {
            // A success ends the run, so failureCount counts only failures since the last success.
            failureCount = 0
        } else {
            failureCount++
            app.logging.LogManager.warn(LogCategory.NETWORK, TAG, "Log upload failed (${entries.size} entries)", result.exceptionOrNull())
        }
        return result.isSuccess
    }

    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    /** The entries the next upload sends (the pending ones, oldest first). */
    suspend fun fetchUploadTarget(): List<LogEntryEntity> = repository.pendingLogs().first().getOrThrow()

    /** The pending entries as text, one line each (time, level, category, source, message). */
    suspend fun readAppLogContent(): String {
        // A fresh formatter per call, so concurrent callers share no format state; each line ends
        // in a newline, which is why the join uses no separator.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        return fetchUploadTarget().joinToString("") {
            "${time.format(Date(it.timestamp))} ${it.level} [${it.category}] ${it.source}: ${it.message}\n"
        }
    }

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        const val TAG = "LogUpload"

        /** Time servers of the clock check ("host" or "host:port"); setting pelmenix.timeHosts (comma-separated). */
        @JvmField
        var timeHosts: List<String> = System.getProperty("pelmenix.timeHosts", "time.google.com,time2.google.com").split(',')

        /** After [startDelay] ms, sends [batches] (or the owner's pendingBatches) in order, stopping at a failure. */
        @JvmStatic
        suspend fun runBatches(owner: LogManager, startDelay: Long, batches: List<List<LogEntryEntity>>?) {
            owner.delay(startDelay)
            // An explicit list wins, and null falls back to pendingBatches as read at this moment.
            // Example: batches A, B, C with B failing sends A, tries B, leaves C unsent and
            // failureCount at 1.
            for (batch in batches ?: owner.pendingBatches) {
                if (!owner.sendLogs(batch)) break
            }
        }
    }
}
