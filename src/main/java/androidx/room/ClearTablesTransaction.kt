package androidx.room

import kotlin.coroutines.Continuation

/**
 * The transaction body of RoomDatabase.performClear: deletes every row of the given tables, with
 * foreign-key checks deferred to the commit when the database has foreign keys.
 */
internal class ClearTablesTransaction(
    private val hasForeignKeys: Boolean,
    private val tables: Array<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (TransactionScope<Unit>) -> Unit {

    override suspend fun invoke(scope: TransactionScope<Unit>) {
        if (hasForeignKeys) {
            scope.execSQL("PRAGMA defer_foreign_keys = TRUE")
        }
        for (table in tables) {
            scope.execSQL("DELETE FROM `$table`")
        }
        if (hasForeignKeys) {
            scope.execSQL("PRAGMA foreign_key_check")
        }
    }
}
