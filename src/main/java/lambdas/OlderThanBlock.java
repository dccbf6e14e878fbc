package lambdas;

import androidx.room.util.SQLiteConnectionUtil;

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
        b5.a_2 connection = (b5.a_2) obj;
        switch (kind) {
            case 1:
                try (b5.c_2 statement = connection.m0("DELETE FROM log_entries WHERE timestamp < ?")) {
                    statement.e(1, cutoff);
                    statement.i0();
                }
                return SQLiteConnectionUtil.getTotalChangedRows(connection.connection);
            default:
                throw new IllegalArgumentException("OlderThanBlock: no body for kind " + kind);
        }
    }
}
