/*
 * Finds a column's index in a DAO statement's result by its name; for an unknown column Room
 * throws rather than returning -1.
 */
package query;

import androidx.room.util.SQLiteStatementUtil;

/** Room's getColumnIndexOrThrow on a DAO statement. */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static int getColumnIndex(sqlite.SqlStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement.statement, name);
    }
}
