package sa;

import androidx.room.util.SQLiteConnectionUtil;

/** Room connection helpers under their shrunk name. */
public final class a_2 {
    private a_2() {
    }

    /** getTotalChangedRows: rows changed by the connection's last statement. */
    public static int v(b5.a_2 connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection.connection);
    }
}
