/*
 * Runs a caller's block on the raw SQLiteConnection beneath a Room pooled connection and returns
 * the block's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.sqlite.SQLiteConnection
import androidx.room.PooledConnection as n_2
import androidx.room.coroutines.RawConnectionAccessor as f0

class ConnectionBlockJob<R> @PublishedApi internal constructor(
    private val connection: n_2, private val block: (SQLiteConnection) -> R
) {

    /**
     * Casts the connection to f0 to reach its raw connection; any other type throws
     * ClassCastException.
     */
    @PublishedApi
    internal suspend operator fun invoke(): R = block((connection as f0).rawConnection)
}
