package b5;

import androidx.sqlite.SQLiteStatement;

/**
 * androidx.sqlite SQLiteStatement under its shrunk name: g = bindNull, D = bindText, e = bindLong,
 * i0 = step, T = getText.
 */
public class c_2 implements AutoCloseable {
    public final SQLiteStatement statement;

    public c_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void g(int index) {
        statement.bindNull(index);
    }

    public void D(int index, String value) {
        statement.bindText(index, value);
    }

    public void e(int index, long value) {
        statement.bindLong(index, value);
    }

    public boolean i0() {
        return statement.step();
    }

    public String T(int index) {
        return statement.getText(index);
    }

    public long getLong(int index) {
        return statement.getLong(index);
    }

    public byte[] getBlob(int index) {
        return statement.getBlob(index);
    }

    public boolean isNull(int index) {
        return statement.isNull(index);
    }

    @Override
    public void close() {
        statement.close();
    }
}
