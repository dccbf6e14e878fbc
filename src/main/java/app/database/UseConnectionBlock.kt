/*
 * Runs a block on a Room connection, and its flags decide whether a transaction is opened and
 * whether the invalidation tracker is synced and refreshed around a write.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.Continuation

/**
 * The connection block of Room's internalPerform: with useTransaction it runs the block in a
 * DEFERRED (read) or IMMEDIATE (write) transaction, syncing the invalidation tracker before a write
 * and refreshing it after; otherwise it runs the block on the connection as it is.
 */
internal class UseConnectionBlock<R>(
    private val useTransaction: Boolean,
    private val readOnly: Boolean,
    private val db: RoomDatabase,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val block: (SQLiteConnection) -> R
) : suspend (Transactor) -> R {

    override suspend fun invoke(transactor: Transactor): R {
        if (!useTransaction) {
            // Without a transaction the tracker is neither synced nor refreshed, even for a write.
            return ConnectionBlockJob(transactor, block)()
        }
        val type = if (readOnly) Transactor.SQLiteTransactionType.DEFERRED else Transactor.SQLiteTransactionType.IMMEDIATE
        // The inTransaction check limits sync and refresh to the outermost write, so a write
        // nested in an open transaction leaves both to the enclosing one.
        if (!readOnly && !transactor.inTransaction()) {
            db.invalidationTracker.sync()
        }
        val result = transactor.withTransaction(type) { ConnectionBlockJob(this, block)() }
        // Runs only if withTransaction returned normally; a block that throws skips the refresh.
        if (!readOnly && !transactor.inTransaction()) {
            db.invalidationTracker.refreshAsync()
        }
        return result
    }
}
