/*
 * Switches to the given coroutine context and runs UseConnectionJob there with the same database,
 * flags and block, returning its result.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class WithTransactionJob<R> @PublishedApi internal constructor(
    private val context: CoroutineContext, private val db: RoomDatabase, private val useMethod: Boolean,
    private val readOnly: Boolean, private val block: (SQLiteConnection) -> R
) {

    @PublishedApi
    internal suspend operator fun invoke(): R = withContext(context) {
        // A new UseConnectionJob is built on each invocation.
        UseConnectionJob(db, useMethod, readOnly, block)()
    }
}
