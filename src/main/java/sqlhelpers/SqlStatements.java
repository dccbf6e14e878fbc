/*
 * Static only; execute passes its arguments to SQLite.execSQL in reverse order, connection first.
 */
package sqlhelpers;

import androidx.sqlite.SQLite;

import driver.SqlConnection;

/** Runs SQL that returns no rows on a connection (androidx.sqlite's execSQL). */
public final class SqlStatements {
    private SqlStatements() {
    }

    public static void execute(String sql, SqlConnection connection) {
        SQLite.execSQL(connection, sql);
    }
}
