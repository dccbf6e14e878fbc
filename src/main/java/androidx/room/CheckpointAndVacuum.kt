/*
 * Clears the given tables in an immediate transaction. Then, if no outer transaction remains, it
 * runs a full WAL checkpoint and VACUUM and notifies observers of every tracked table.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

internal class CheckpointAndVacuum(
    private val database: RoomDatabase,
    private val exclusiveInvalidation: Boolean,
    private val tables: Array<String>
) : suspend (Transactor) -> Unit {

    override suspend fun invoke(connection: Transactor) {
        // A refresh of the invalidation tracker is requested only when this call is not nested
        // inside a transaction.
        if (!connection.inTransaction()) {
            database.invalidationTracker.refreshAsync()
        }

        connection.withTransaction(
            Transactor.SQLiteTransactionType.IMMEDIATE,
            ClearTablesTransaction(exclusiveInvalidation, tables, null)
        )

        // Checkpoint and vacuum only once no transaction is open any more
        if (connection.inTransaction()) {
            return
        }
        connection.execSQL("PRAGMA wal_checkpoint(FULL)")
        connection.execSQL("VACUUM")

        val tracker = database.invalidationTracker
        tracker.notifyObserversByTableNames(tracker.tableNames.toSet())
    }
}
