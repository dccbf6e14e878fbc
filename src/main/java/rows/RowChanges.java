/*
 * Returns how many rows the connection's last statement changed, using Room's getTotalChangedRows
 * on the wrapped connection.
 */
package rows;

import androidx.room.util.SQLiteConnectionUtil;

/** Room's getTotalChangedRows: rows changed by the connection's last statement. */
public final class RowChanges {
    private RowChanges() {
    }

    public static int countChanges(sqlite.SqlConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection.connection);
    }
}
