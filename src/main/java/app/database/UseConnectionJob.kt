/*
 * Opens a Room connection, read-only or writable as asked, and passes the caller's block to
 * UseConnectionBlock along with whether to wrap it in a transaction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

class UseConnectionJob<R> @PublishedApi internal constructor(
    private val db: RoomDatabase, private val useMethod: Boolean, private val readOnly: Boolean,
    private val block: (SQLiteConnection) -> R
) {
    /**
     * For example, useMethod true in compatibility mode with a transaction open gives
     * useTransaction false, but outside compatibility mode it stays true.
     */
    @PublishedApi
    internal suspend operator fun invoke(): R {
        // No transaction is started when a compatibility-mode transaction is already open
        val useTransaction = (!db.inCompatibilityMode() || !db.inTransaction()) && useMethod
        return db.useConnection(
            isReadOnly = readOnly,
            block = UseConnectionBlock(useTransaction, readOnly, db, null, block)
        )
    }
}
