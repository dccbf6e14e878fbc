/*
 * Every method forwards to the wrapped statement. As in androidx.sqlite, bind indexes start at 1
 * and column indexes at 0. step returns true while a row is ready and false once done, and close
 * releases the statement, so use it in try-with-resources.
 */
package sqlite;

import androidx.sqlite.SQLiteStatement;

/** A prepared androidx.sqlite statement under the names these callers use. */
public final class SqlStatement implements AutoCloseable {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public boolean step() {
        return statement.step();
    }

    public String getText(int index) {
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
