package database;

import androidx.room.util.SQLiteConnectionUtil;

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
        b5.a_2 connection = (b5.a_2) obj;
        switch (kind) {
            case 4:
                try (b5.c_2 statement = connection.m0("DELETE FROM log_entries WHERE id IN (SELECT id FROM log_entries ORDER BY id ASC LIMIT ?)")) {
                    statement.e(1, value);
                    statement.i0();
                }
                return SQLiteConnectionUtil.getTotalChangedRows(connection.connection);
            default:
                throw new IllegalArgumentException("IntArgBlock: no body for kind " + kind);
        }
    }
}
