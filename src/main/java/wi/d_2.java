package wi;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/** Room's statement helpers (SQLiteStatementUtil) for the DAO queries. */
public final class d_2 {
    private d_2() {
    }

    /** getColumnIndexOrThrow: the index of the named result column. */
    public static int n(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
