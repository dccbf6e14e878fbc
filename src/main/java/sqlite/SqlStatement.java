package sqlite;

import androidx.sqlite.SQLiteStatement;

/** A prepared androidx.sqlite statement: b5.c_2 under the names these callers use. */
public final class SqlStatement extends b5.c_2 {
    public SqlStatement(SQLiteStatement statement) {
        super(statement);
    }

    public void bindLong(int index, long value) {
        e(index, value);
    }

    public boolean step() {
        return i0();
    }

    public String getText(int index) {
        return T(index);
    }
}
