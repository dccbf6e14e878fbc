/*
 * Runs a database step against a raw SQLite connection with one int argument, choosing the step by
 * kind.
 */
package database;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/** A database block taking one int, its body chosen by kind: 4 = delete the oldest log entries. */
public final class IntArgBlock implements Function1<Object, Object> {
    public final int value;
    public final int kind;

    public IntArgBlock(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a SQLiteConnection; it is wrapped in the app's SqlConnection before
        // the query action runs, and the action's result is returned as is.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (kind) {
            case 4:
                // SyncQueryAction's default case is LogDao.deleteOldest's body.
                return new database.impl.SyncQueryAction(value, 4).execute(new sqlite.SqlConnection(connection));
            default:
                // Any other kind throws instead of running.
                throw new IllegalArgumentException("IntArgBlock: no body for kind " + kind);
        }
    }
}
