package b5;

import androidx.sqlite.SQLiteConnection;

/** androidx.sqlite SQLiteConnection under its shrunk name: m0 = prepare. */
public final class a_2 {
    public final SQLiteConnection connection;

    public a_2(SQLiteConnection connection) {
        this.connection = connection;
    }

    public c_2 m0(String sql) {
        return new c_2(connection.prepare(sql));
    }
}
