package app.database

import androidx.sqlite.SQLiteConnection
import v4.f0
import v4.n_2

class ConnectionBlockJob<R> @PublishedApi internal constructor(
    private val connection: n_2, private val block: (SQLiteConnection) -> R
) {

    /**
     * Throws ClassCastException when the connection passed in is not an f0.
     */
    @PublishedApi
    internal suspend operator fun invoke(): R = block((connection as f0).b())
}
