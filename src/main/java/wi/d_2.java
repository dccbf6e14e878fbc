package wi;

import androidx.room.util.SQLiteStatementUtil;

/** Room statement helpers under their shrunk names. */
public final class d_2 {
    private d_2() {
    }

    /** getColumnIndexOrThrow: the index of the named result column. */
    public static int n(b5.c_2 statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement.statement, name);
    }
}
