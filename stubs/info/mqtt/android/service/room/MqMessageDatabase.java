/*
 * Stand-in for info.mqtt.android.service.room.MqMessageDatabase of the Android MQTT service client
 * library (not served here): the store of received messages, an SQLite table behind
 * persistenceDao().
 */
package info.mqtt.android.service.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import info.mqtt.android.service.room.entity.MqMessageEntity;

public class MqMessageDatabase extends SQLiteOpenHelper {
    public MqMessageDatabase(Context context) {
        super(context, "messageMQ", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MActivity (messageId TEXT PRIMARY KEY NOT NULL, clientHandle TEXT NOT NULL,"
                + " topic TEXT NOT NULL, payload BLOB, qos INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS MActivity");
        onCreate(db);
    }

    public PersistenceDao persistenceDao() {
        return new PersistenceDao(this);
    }

    /** Writes messages into the store. */
    public static final class PersistenceDao {
        private final MqMessageDatabase database;

        PersistenceDao(MqMessageDatabase database) {
            this.database = database;
        }

        public long insert(MqMessageEntity entity) {
            ContentValues values = new ContentValues();
            values.put("messageId", entity.messageId);
            values.put("clientHandle", entity.clientHandle);
            values.put("topic", entity.topic);
            values.put("payload", entity.payload);
            values.put("qos", entity.qos);
            return database.getWritableDatabase().insertWithOnConflict("MActivity", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
