package androidx.room;

import android.content.Context;

import driver.SqlConnection;

/**
 * The open state of one Room database (Room's connection manager): a = the database has been
 * configured (schema created or checked) on a first connection, b = that configuration is running
 * now; c = the database's context and journal mode; d = the generated open delegate.
 */
public final class DatabaseOpenState {
    public boolean a;
    public boolean b;
    public final Config c;
    public final OpenCallback d;

    public DatabaseOpenState(DatabaseConfiguration configuration, RoomOpenDelegate openDelegate) {
        this.c = new Config(configuration.context, configuration.journalMode);
        this.d = new OpenCallback(openDelegate);
    }

    /** The parts of Room's DatabaseConfiguration the connection setup reads. */
    public static final class Config {
        public final Context a;
        public final RoomDatabase.JournalMode g;

        public Config(Context context, RoomDatabase.JournalMode journalMode) {
            this.a = context;
            this.g = journalMode;
        }
    }

    /** The generated RoomOpenDelegate: schema version, table creation and the open callback. */
    public static final class OpenCallback {
        public final RoomOpenDelegate delegate;

        public OpenCallback(RoomOpenDelegate delegate) {
            this.delegate = delegate;
        }

        /** Called on every connection once the database is configured. */
        public void d(SqlConnection connection) {
            delegate.onOpen(connection);
        }
    }
}
