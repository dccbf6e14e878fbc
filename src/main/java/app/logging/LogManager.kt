package app.logging

import android.util.Log
import androidx.room.Room
import com.pelmenix.common.utils.logging.LogDao
import com.pelmenix.common.utils.logging.LogDatabase
import com.pelmenix.common.utils.logging.LogEntryEntity
import com.pelmenix.launcher.PelmenixApplicationImpl
import device.LogBatchFlusher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object LogManager {
    @Volatile
    private var logDao: LogDao? = null

    @Volatile
    private var counter = 0

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * With unlimited capacity, trySend never fails for lack of room, so logging calls never
     * suspend.
     */
    internal val logChannel = Channel<LogEntryEntity>(
        capacity = Channel.Factory.UNLIMITED
    )

    fun init(pCrawl: PelmenixApplicationImpl) {
        // Unlocked fast path relies on logDao being @Volatile; the recheck inside the lock stops
        // two callers each building a database.
        if (logDao != null) return
        synchronized(this) {
            if (logDao == null) {
                val db = Room.databaseBuilder(
                    pCrawl.applicationContext,
                    LogDatabase::class.java,
                    "pelmenix-logs.db"
                ).run {
                    // On a schema version mismatch the log tables are dropped and recreated, so
                    // stored entries are lost instead of the build failing.
                    fallbackToDestructiveMigration()
                    build()
                }
                logDao = db.logDao()

                // The flusher starts only on the first successful init; SupervisorJob keeps its
                // failure from cancelling other coroutines in scope.
                scope.launch { LogBatchFlusher(logDao!!)() }
            }
        }
    }

    @PublishedApi
    internal suspend fun trimLogs(dao: LogDao) {
        runCatching {
            val cutoff = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L)
            dao.deleteOlderThan(cutoff)

            val count = dao.count()
            // Above 50,000 rows, removes the oldest down to 40,000: 52,000 rows deletes 12,000.
            if (count > 50000) dao.deleteOldest(count - 40000)
        }
    }

    fun info(category: LogCategory, tag: String, message: String) =
        writeEntry(LogLevel.INFO, category, tag, message, null)

    fun warn(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        writeEntry(LogLevel.WARN, category, tag, message, throwable)

    fun error(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        writeEntry(LogLevel.ERROR, category, tag, message, throwable)

    private fun writeEntry(
        level: LogLevel, category: LogCategory, tag: String, message: String, throwable: Throwable?
    ) {
        val redactedMessage = SecretRedactor.redact(message)
        val throwableText = throwable?.let { Log.getStackTraceString(it) }

        // Before init, entries are dropped rather than queued.
        if (logDao != null) {
            logChannel.trySend(
                LogEntryEntity(
                    timestampMillis = System.currentTimeMillis(),
                    level = level.code.toString(),
                    category = category.label,
                    tag = tag,
                    message = redactedMessage,
                    throwableText = throwableText?.let { SecretRedactor.redact(it) }
                )
            )
        }
    }
}
