/*
 * Wraps an androidx.sqlite connection and forwards prepare and close to it, so closing this
 * wrapper closes the wrapped connection.
 */
package driver;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/** An open SQLite database connection (androidx.sqlite's SQLiteConnection), as this code passes it. */
public class SqlConnection implements SQLiteConnection {
    public final SQLiteConnection connection;

    public SqlConnection(SQLiteConnection connection) {
        this.connection = connection;
    }

    @Override
    public SQLiteStatement prepare(String sql) {
        return connection.prepare(sql);
    }

    @Override
    public void close() {
        connection.close();
    }
}
