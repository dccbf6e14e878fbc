/*
 * Stand-in for info.mqtt.android.service.room.PingDao_Impl of the Android MQTT service client library
 * (not served here): the DAO bodies of its ping log, table PingEntity (id, timestamp), that the app's
 * shared query classes call under their shrunk names.
 */
package info.mqtt.android.service.room;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PingDao_Impl {
    private PingDao_Impl() {
    }

    /** All ping timestamps, oldest first. */
    public static List<Long> c(SQLiteConnection connection) {
        try (SQLiteStatement statement = connection.prepare("SELECT timestamp FROM PingEntity ORDER BY id ASC")) {
            List<Long> list = new ArrayList<>();
            while (statement.step()) {
                list.add(statement.getLong(0));
            }
            return list;
        }
    }

    /** removeOldData: keeps the newest keepCount pings; returns the number deleted. */
    public static int e(int keepCount, sqlite.SqlConnection connection) {
        try (sqlite.SqlStatement statement = connection.prepare(
                "DELETE FROM PingEntity WHERE id NOT IN (SELECT id FROM PingEntity ORDER BY id DESC LIMIT ?)")) {
            statement.bindLong(1, keepCount);
            statement.step();
        }
        return rows.RowChanges.countChanges(connection);
    }
}
