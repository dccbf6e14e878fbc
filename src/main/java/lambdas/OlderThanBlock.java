/*
 * Deletes log entries older than the cutoff given at construction, using the database connection
 * passed as the argument, and returns how many rows were removed.
 */
package lambdas;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/** A database block taking a time, its body chosen by kind: 1 = delete log entries before it. */
public final class OlderThanBlock implements Function1<Object, Object> {
    public final int kind;
    public final long cutoff;

    public OlderThanBlock(int kind, long cutoff) {
        this.kind = kind;
        this.cutoff = cutoff;
    }

    @Override
    public Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (kind) {
            case 1:
                // The comparison is strict, so an entry whose timestamp equals the cutoff is kept.
                try (SQLiteStatement statement = connection.prepare("DELETE FROM log_entries WHERE timestamp < ?")) {
                    statement.bindLong(1, cutoff);
                    statement.step();
                }
                // Read on the same connection right after the DELETE, so the change count covers
                // that statement.
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            default:
                throw new IllegalArgumentException("OlderThanBlock: no body for kind " + kind);
        }
    }
}
