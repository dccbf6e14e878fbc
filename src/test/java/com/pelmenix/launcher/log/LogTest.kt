/*
 * Tests the app's logging against the log database opened at application start: upload of pending
 * entries to a local HTTP server with failure counting, redaction of secrets on the batched write
 * path, the DAO's filters and counts, and age- and size-based cleanup. All tests share the one
 * database, so those that count rows clear it first. The upload test reruns the application start
 * with app.api.mainUrl pointed at its server, and the property is cleared after each test.
 */
package com.pelmenix.launcher.log

import app.coroutine.MultiTaskSuspendLambda
import app.logging.CategoryCount
import app.logging.LogCategory
import app.logging.LogCleanupJob
import app.logging.LogManager
import com.pelmenix.common.utils.logging.LogDao
import com.pelmenix.common.utils.logging.LogEntryEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.koin.java.KoinJavaComponent
import app.repository.SyncRepository
import device.LogSyncRunner
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogTest {
    /**
     * Milliseconds in a day, for the week-old cleanup check.
     */
    private val day = 24 * 60 * 60 * 1000L

    /** The Application's start opened the log database (LogManager.init); it is reached as the app does. */
    private fun dao(): LogDao = LogManager.logDao!!

    /**
     * Every entry has the same tag and message unless copied; only time, level and category vary.
     */
    private fun entry(at: Long, level: String = "I", category: String = "Startup") =
        LogEntryEntity(timestampMillis = at, level = level, category = category, tag = "T", message = "m", throwableText = null)

    @After
    fun pointBackAtDefaults() {
        // Clears the URL override so later tests use the default backend.
        System.clearProperty("app.api.mainUrl")
    }

    @Test
    fun failedUploadKeepsEntriesPendingAndALaterOneSendsThem() = runBlocking {
        // A backend that refuses the first upload and keeps what later ones send.
        val bodies = CopyOnWriteArrayList<String>()
        // Port 0 picks a free port; the URL property uses the one the server got.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v1/devices/logs") { exchange ->
            val body = String(exchange.requestBody.readBytes())
            // One request at a time is refused with 500, which sets refused; later ones get 200
            // and their bodies are kept.
            val status = if (!refused) 500.also { refused = true } else 200.also { bodies.add(body) }
            // -1 means the response has no body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        try {
            System.setProperty("app.api.mainUrl", "http://127.0.0.1:${server.address.port}/api/")
            // Rerun after setting the property, so the start reads the overridden URL.
            RuntimeEnvironment.getApplication().onCreate()
            val uploader = device.LogManager(KoinJavaComponent.get(SyncRepository::class.java))
            dao().insertAll(listOf(entry(System.currentTimeMillis()).copy(message = "upload me")))

            LogSyncRunner.syncPending(uploader)
            // The refused upload counts one failure and leaves the entry pending.
            waitFor { uploader.failureCount == 1 }
            assertTrue(LogManager.pendingEntries().any { it.message == "upload me" })

            LogSyncRunner.syncPending(uploader)
            waitFor { bodies.isNotEmpty() }
            assertTrue(bodies[0], bodies[0].contains("upload me"))
            waitFor { LogManager.pendingEntries().none { it.message == "upload me" } }
            // A good upload resets the failure count.
            assertEquals(0, uploader.failureCount)

            // retryOnFailure: a refused upload is one more failure in a row (and flushes again); a good one ends the run.
            refused = false
            dao().insertAll(listOf(entry(System.currentTimeMillis()).copy(message = "retry me")))
            // With two failures already, the refused retry makes three; the next one is accepted,
            // resets the count to 0 and sends the new entry.
            uploader.failureCount = 2
            LogSyncRunner.retryOnFailure(uploader)
            assertEquals(3, uploader.failureCount)
            LogSyncRunner.retryOnFailure(uploader)
            assertEquals(0, uploader.failureCount)
            assertTrue(bodies.last().contains("retry me"))
        } finally {
            server.stop(0)
        }
    }

    @Volatile
    private var refused = false

    /**
     * Polls up to 200 times, 50 ms apart, ten seconds in all, before failing.
     */
    private suspend fun waitFor(condition: suspend () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            delay(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun loggedTokenLandsRedactedThroughTheBatchFlusher() = runBlocking {
        // Written through the app's logger, not the DAO, so the row comes from the batch flusher
        // with its redaction.
        LogManager.warn(LogCategory.NETWORK, "LogTest", "refresh failed: token=abc123secret", IllegalStateException("password=hunter2"))
        var rows = emptyList<LogEntryEntity>()
        // The flusher writes later, so the test polls by tag for up to five seconds.
        for (i in 0 until 100) {
            rows = dao().observe(null, null, "LogTest", null, null, 10, 0).first()
            if (rows.isNotEmpty()) break
            delay(50)
        }
        assertEquals(1, rows.size)
        assertEquals("W", rows[0].level)
        // The category is stored by its display name.
        assertEquals("Network", rows[0].category)
        // The token value is gone but the text before it stays.
        assertFalse(rows[0].message, rows[0].message.contains("abc123secret"))
        assertTrue(rows[0].message.startsWith("refresh failed: "))
        // Redaction also covers the throwable's stack trace.
        assertFalse(rows[0].stackTrace!!.contains("hunter2"))
    }

    @Test
    fun queryFiltersByLevelAndTimeAndCountsByCategory() = runBlocking {
        val dao = dao()
        // The app's own start-up entries land in batches within 500 ms: let them land before the clear.
        var landed = -1
        // Stops once two totals read 700 ms apart agree, so no start-up batch is still landing.
        while (true) {
            val n = dao.dayCountsFlow().first().sumOf { it.n }
            if (n == landed) break
            landed = n
            delay(700)
        }
        dao.clear()
        val now = System.currentTimeMillis()
        // Timestamps a millisecond apart fix the newest-first order: I, E, W, D.
        dao.insertAll(listOf(entry(now - 3, "D"), entry(now - 2, "W", "MQTT"), entry(now - 1, "E", "MQTT"), entry(now, "I")))
        // 'W' keeps W and higher (E), newest first.
        assertEquals(listOf("E", "W"), dao.observe(null, "W", null, null, null, 10, 0).first().map { it.level })
        // from is inclusive, to exclusive.
        assertEquals(listOf("E", "W"), dao.observe(null, null, null, now - 2, now, 10, 0).first().map { it.level })
        // Limit 1 returns only the newest, I.
        assertEquals(listOf("I"), dao.observe(null, null, null, null, null, 1, 0).first().map { it.level })
        // MQTT holds W and E; Startup holds D and I.
        assertEquals(setOf(CategoryCount("MQTT", 2), CategoryCount("Startup", 2)), dao.categoryCountsFlow().first().toSet())
        assertEquals(4, dao.dayCountsFlow().first().sumOf { it.n })
    }

    @Test
    fun cleanupDropsWeekOldEntriesAndTrimKeepsTheNewest40k() = runBlocking {
        val dao = dao()
        dao.clear()
        val now = System.currentTimeMillis()
        // Entries 8 days, 6 days and 0 days old: only the first is past a week.
        dao.insertAll(listOf(entry(now - 8 * day), entry(now - 6 * day), entry(now)))
        // The start's cleanup (MultiTaskSuspendLambda 11 runs LogCleanupJob.cleanOldLogs).
        async.CoroutineUtils.launch(this, null, null, MultiTaskSuspendLambda(dao, null, 11), 3).join()
        assertEquals(2, dao.count())

        dao.clear()
        // 50,001 entries one millisecond apart, from now - 50,001 to now - 1.
        dao.insertAll(List(50_001) { entry(now - 50_001 + it) })
        LogManager.trimLogs(dao)
        // Trimming keeps the newest 40,000, from now - 40,000 to now - 1.
        assertEquals(40_000, dao.count())
        // The oldest (at least 10,001) went.
        assertTrue(dao.observe(null, null, null, null, now - 40_000, 1, 0).first().isEmpty())
        // clearLogs removes every entry.
        LogCleanupJob(dao).clearLogs()
        assertEquals(0, dao.count())
    }
}
