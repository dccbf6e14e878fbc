/*
 * Holds per-database state for connection setup: two mutable flags, plus two immutable holders
 * built from the database configuration and the generated delegate. The constructor copies only
 * the context and journal mode out of DatabaseConfiguration. ConnectionConfigurer reads
 * config.journalMode and openCallback.delegate and sets isConfigured once setup finishes.
 */
package androidx.room;

import android.content.Context;

import driver.SqlConnection;

/**
 * The open state of one Room database (Room's connection manager): whether the database has been
 * configured (schema created or checked) on a first connection, whether that configuration is
 * running now, the database's context and journal mode, and the generated open delegate.
 */
public final class DatabaseOpenState {
    /**
     * Both flags are plain, non-volatile fields that start false.
     */
    public boolean isConfigured;
    public boolean isInitializing;
    public final Config config;
    public final OpenCallback openCallback;

    public DatabaseOpenState(DatabaseConfiguration configuration, RoomOpenDelegate openDelegate) {
        // Only the context and journal mode are read from the configuration at this point; later
        // changes to it are not seen.
        this.config = new Config(configuration.context, configuration.journalMode);
        this.openCallback = new OpenCallback(openDelegate);
    }

    /** The parts of Room's DatabaseConfiguration the connection setup reads. */
    public static final class Config {
        public final Context context;
        public final RoomDatabase.JournalMode journalMode;

        public Config(Context context, RoomDatabase.JournalMode journalMode) {
            this.context = context;
            this.journalMode = journalMode;
        }
    }

    /** The generated RoomOpenDelegate: schema version, table creation and the open callback. */
    public static final class OpenCallback {
        public final RoomOpenDelegate delegate;

        public OpenCallback(RoomOpenDelegate delegate) {
            this.delegate = delegate;
        }

        /** Called on every connection once the database is configured. */
        public void onOpen(SqlConnection connection) {
            // Forwards to the delegate; ConnectionConfigurer calls this after creating or checking
            // the schema.
            delegate.onOpen(connection);
        }
    }
}
