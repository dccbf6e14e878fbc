/*
 * Drives Room helpers against an in-memory LogDatabase under Robolectric: table clearing,
 * transaction jobs, an invalidation flow body and a transaction block. Each test instance builds
 * its own database and closes it afterwards, so rows and observers never carry over between tests.
 * The file-level suppression lets the tests reach Room's internal members, such as
 * suspendingTransactionContext and TransactionElement. Invalidation callbacks may arrive on other
 * threads, so recorded table sets go into copy-on-write lists, and the asynchronous checks poll or
 * run under timeouts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelmenix.launcher.lib

import androidx.room.CheckpointAndVacuum
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.Transactor
import app.database.WithTransactionJob
import com.pelmenix.common.utils.logging.LogDatabase
import com.pelmenix.common.utils.logging.LogEntryEntity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room copies (performClear's block, internalPerform / compatCoroutineExecute) on a real Room database. */
@RunWith(RobolectricTestRunner::class)
class RoomCopiesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LogDatabase::class.java).build()

    @After
    fun close() = db.close()

    private fun entry(message: String) =
        LogEntryEntity(timestampMillis = 1L, level = "I", category = "C", tag = "T", message = message, throwableText = null)

    /**
     * Registers for log_entries only; each notification adds the set of invalidated table names.
     */
    private fun observe(): MutableList<Set<String>> {
        val seen = CopyOnWriteArrayList<Set<String>>()
        db.invalidationTracker.addObserver(object : InvalidationTracker.Observer("log_entries") {
            override fun onInvalidated(tables: Set<String>) {
                seen.add(tables)
            }
        })
        return seen
    }

    @Test
    fun clearingTablesEmptiesThemAndNotifiesAnObserver() = runBlocking {
        // Two rows are written so the clear has something to remove.
        db.logDao().insertAll(listOf(entry("a"), entry("b")))
        // Runs the clear on a writable connection, since false means not read-only.
        db.useConnection(false, CheckpointAndVacuum(db, false, arrayOf("log_entries")))
        assertEquals(0, db.logDao().count())

        // Observers of every tracked table hear of a clear, even of tables it did not clear.
        db.invalidationTracker.refreshVersionsSync()
        // The synchronous refresh above settles the first clear's notification, so this observer
        // hears only the second clear, exactly once.
        val seen = observe()
        db.useConnection(false, CheckpointAndVacuum(db, false, emptyArray()))
        assertEquals(listOf(setOf("log_entries")), seen)
    }

    @Test
    fun insideAnOuterTransactionTheTablesAreClearedWithoutVacuum() = runBlocking {
        // One row, so a count of 0 afterwards shows the clear ran inside the transaction and was
        // committed.
        db.logDao().insertAll(listOf(entry("a")))
        // VACUUM inside a transaction fails in SQLite: the block must leave before it.
        db.useConnection(false) { connection: Transactor ->
            connection.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
                // With true passed and the IMMEDIATE transaction already open, the table is still
                // emptied.
                CheckpointAndVacuum(db, true, arrayOf("log_entries")).invoke(connection)
            }
        }
        assertEquals(0, db.logDao().count())
    }

    @Test
    fun aFailingWriteIsRolledBackOnlyWhenRunInATransaction() = runBlocking {
        // The transactional case runs first. Its rollback leaves the table empty, so the
        // non-transactional case can expect exactly its own row.
        for (inTransaction in listOf(true, false)) {
            try {
                // The job is invoked directly as a suspend function. The insert binds timestamp 5,
                // and the block throws only after the row exists.
                WithTransactionJob(Dispatchers.IO, db, inTransaction, false) { connection ->
                    connection.prepare("INSERT INTO log_entries (timestamp, level, category, source, message) VALUES (?, 'I', 'C', 'T', 'm')")
                        .use { it.bindLong(1, 5L); it.step() }
                    throw IllegalStateException("after the insert")
                }()
                fail("the block's failure is passed on")
            } catch (expected: IllegalStateException) {
            }
            // Rollback leaves 0 rows; without a transaction the insert has already taken effect
            // and stays, giving 1.
            assertEquals("inTransaction=$inTransaction", if (inTransaction) 0 else 1, db.logDao().count())
        }
    }

    @Test
    fun aWriteInATransactionNotifiesObserversOfItsTable() = runBlocking {
        val seen = observe()
        // The block's own return value comes back as the job's result.
        val written = WithTransactionJob(Dispatchers.IO, db, true, false) { connection ->
            connection.prepare("INSERT INTO log_entries (timestamp, level, category, source, message) VALUES (1, 'I', 'C', 'T', 'm')")
                .use { it.step() }
            "done"
        }()
        assertEquals("done", written)
        // The notification is asynchronous, so the test polls up to 100 × 20 ms = 2 s before
        // asserting.
        for (i in 0 until 100) {
            if (seen.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf(setOf("log_entries")), seen)
    }

    @Test
    fun theInvalidationBodyReportsTheTablesThenEachChange() = runBlocking {
        val template = kotlin.coroutines.Continuation<Any?>(kotlin.coroutines.EmptyCoroutineContext) { error("never resumed") }
        // The frame is built over Room's tracker access for log_entries and run as a flow body, so
        // its emissions are table-name sets.
        val frame = app.coroutine.WorkerCoroutine(androidx.room.InvalidationTrackerAccess(db), intArrayOf(0), arrayOf("log_entries"), template, 3)
        @Suppress("UNCHECKED_CAST")
        val changes = kotlinx.coroutines.flow.flow<Any?> { (frame as suspend kotlinx.coroutines.flow.FlowCollector<Any?>.() -> Unit).invoke(this) }
        // Only the first emission triggers an insert; the second set must come from that single
        // write.
        var inserted = false
        val seen = kotlinx.coroutines.withTimeout(10000) {
            // The first set is reported when collection starts and the insert causes the second.
            // take(2) stops after both, and the 10 s timeout turns a missing notification into a
            // failure.
            changes.take(2).onEach {
                if (!inserted) {
                    inserted = true
                    db.logDao().insertAll(listOf(entry("x")))
                }
            }.toList()
        }
        assertEquals(listOf(setOf("log_entries"), setOf("log_entries")), seen)
    }

    /** A transaction block as the compiler writes one: records the bound thread-local and the transaction element. */
    private class Probe(cont: kotlin.coroutines.Continuation<Any?>, val seen: MutableList<Any?>, val local: ThreadLocal<Any?>) :
        coroutine.SuspendLambda(2, cont), functions.DefinitionFunction {
        /**
         * A fresh Probe shares the same list and thread-local, so whichever instance runs records
         * into the test's list.
         */
        override fun create(cont: kotlin.coroutines.Continuation<Any?>, value: Any?): kotlin.coroutines.Continuation<Any?> = Probe(cont, seen, local)

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?, p2: kotlin.coroutines.Continuation<*>): Any? =
            (create(p2 as kotlin.coroutines.Continuation<Any?>, p1) as Probe).invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any? {
            // The first entry is what the thread-local holds while the block runs; the second is
            // the TransactionElement in the block's own context.
            seen.add(local.get())
            seen.add(context[androidx.room.TransactionElement])
            return Unit
        }
    }

    @Test
    fun aTransactionBlockRunsWithItsContextBoundAndResumesTheCaller() = runBlocking {
        val template = kotlin.coroutines.Continuation<Any?>(kotlin.coroutines.EmptyCoroutineContext) { error("never resumed") }
        // The thread-local to which a transaction binds its context.
        val local = db.suspendingTransactionContext
        val seen = mutableListOf<Any?>()
        val block = app.coroutine.ScopeCoroutineBlock(kotlinx.coroutines.channels.Channel<Any?>(1), Probe(template, seen, local), null)
        // The test suspends here until the frame resumes this caller continuation with the block's
        // result.
        val resumed = kotlin.coroutines.suspendCoroutine<Any?> { caller ->
            val frame = app.coroutine.WorkerCoroutine(db, caller, block, template, 2)
            @Suppress("UNCHECKED_CAST")
            kotlinx.coroutines.GlobalScope.launch(coroutineContext[kotlin.coroutines.ContinuationInterceptor]!!) {
                (frame as suspend kotlinx.coroutines.CoroutineScope.() -> Any?).invoke(this)
            }
        }
        // Probe returns Unit, so Unit shows the caller was resumed with the block's own result.
        assertEquals(Unit, resumed)
        val bound = seen[0] as kotlin.coroutines.CoroutineContext
        // While the block ran, the thread-local held a context carrying a TransactionElement, and
        // the block's context held one too.
        assertTrue(bound[androidx.room.TransactionElement] != null && seen[1] != null)
        // After completion the binding is gone from this thread.
        assertEquals(null, local.get())
    }
}
