package app.logging

import android.util.Log
import androidx.room.Room
import app.coroutine.MultiTaskSuspendLambda
import com.pelmenix.common.utils.logging.LogDao
import com.pelmenix.common.utils.logging.LogDatabase
import com.pelmenix.common.utils.logging.LogEntryEntity
import com.pelmenix.launcher.PelmenixApplicationImpl
import device.LogBatchFlusher
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object LogManager {
    @Volatile
    internal var logDao: LogDao? = null

    @Volatile
    internal var counter = 0

    /** The log table's DAO once init has run (for the Java log viewer). */
    @JvmStatic
    fun dao(): LogDao? = logDao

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
                archiveDir = File(pCrawl.filesDir, "log-archive")
                uploadMarkFile = File(pCrawl.filesDir, "log-uploaded-id")

                // The flusher starts only on the first successful init; SupervisorJob keeps its
                // failure from cancelling other coroutines in scope.
                scope.launch { LogBatchFlusher.runFlushLoop(this) }
                // Entries older than 7 days go once at start (MultiTaskSuspendLambda 11: LogCleanupJob
                // within a 1 s timeout).
                async.CoroutineUtils.launch(scope, null, null, MultiTaskSuspendLambda(logDao, null, 11), 3)
            }
        }
    }

    @JvmStatic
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

    @JvmStatic
    fun info(category: LogCategory, tag: String, message: String) =
        writeEntry(LogLevel.INFO, category, tag, message, null)

    @JvmStatic
    fun warn(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        writeEntry(LogLevel.WARN, category, tag, message, throwable)

    @JvmStatic
    fun error(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        writeEntry(LogLevel.ERROR, category, tag, message, throwable)

    /** An entry at ERROR when a throwable comes with it, else at INFO. */
    @JvmStatic
    fun log(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        writeEntry(if (throwable != null) LogLevel.ERROR else LogLevel.INFO, category, tag, message, throwable)

    /** Where archiveDaily writes its per-day files (set by init). */
    @Volatile
    private var archiveDir: File? = null

    /** When some of [entries] were written before [cutoff] (epoch millis), deletes the table's entries older than it. */
    suspend fun removeStale(cutoff: Long, entries: List<LogEntryEntity>) {
        val dao = logDao ?: return
        if (entries.any { it.timestampMillis < cutoff }) dao.deleteOlderThan(cutoff)
    }

    /** Appends [entries] as text lines to the archive file of each entry's day (yyyy-MM-dd.log). */
    fun archiveDaily(entries: List<LogEntryEntity>) {
        val dir = archiveDir ?: return
        dir.mkdirs()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
        for ((date, dayEntries) in entries.groupBy { day.format(Date(it.timestampMillis)) }) {
            File(dir, "$date.log").appendText(dayEntries.joinToString("") { entry ->
                "${time.format(Date(entry.timestampMillis))} ${entry.level} [${entry.category}] ${entry.tag}: ${entry.message}\n" +
                    (entry.throwableText?.let { "$it\n" } ?: "")
            })
        }
    }

    /** Holds the id of the newest entry the backend has received (set by init). */
    @Volatile
    private var uploadMarkFile: File? = null

    /** The entries not yet uploaded (id above the upload mark), oldest first. */
    suspend fun pendingEntries(): List<LogEntryEntity> {
        val dao = logDao ?: return emptyList()
        val mark = uploadMarkFile?.takeIf { it.exists() }?.readText()?.trim()?.toLongOrNull() ?: 0L
        val pending = ArrayList<LogEntryEntity>()
        // Pages run newest first; paging stops at the first entry at or below the mark.
        var offset = 0
        while (true) {
            val page = dao.observe(null, null, null, null, null, 500, offset).first()
            val fresh = page.filter { it.id > mark }
            pending.addAll(fresh)
            if (page.size < 500 || fresh.size < page.size) break
            offset += page.size
        }
        return pending.reversed()
    }

    /** Records that the backend has received every entry up to [id]. */
    fun markUploaded(id: Long) {
        uploadMarkFile?.writeText(id.toString())
    }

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
