/*
 * prepare wraps each new statement in an SqlStatement that the caller owns and must close, for
 * example with try-with-resources.
 */
package sqlite;

import androidx.sqlite.SQLiteConnection;

/** The androidx.sqlite connection a DAO block runs on. */
public final class SqlConnection {
    public final SQLiteConnection connection;

    public SqlConnection(SQLiteConnection connection) {
        this.connection = connection;
    }

    public SqlStatement prepare(String sql) {
        return new SqlStatement(connection.prepare(sql));
    }
}
