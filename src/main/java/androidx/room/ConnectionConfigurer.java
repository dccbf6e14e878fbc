/*
 * Prepares SQLite connections for Room. configureDatabase sets journaling, syncing and the busy
 * timeout, creates the schema on a fresh database and runs the open callback, then marks the
 * shared DatabaseOpenState configured. configureBusyTimeout can also be applied to a connection by
 * itself. Any exception leaves the state unconfigured.
 */
package androidx.room;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

import driver.SqlConnection;

/** Room's connection setup steps. */
public final class ConnectionConfigurer {
    private static final int BUSY_TIMEOUT_MS = 3000;

    private ConnectionConfigurer() {
    }

    /**
     * First-time setup on the first connection: journal mode, synchronous flag and busy timeout,
     * then the schema (created on an empty database, checked against the delegate's version), then
     * the open callback; the manager is marked configured.
     */
    public static void configureDatabase(DatabaseOpenState manager, SqlConnection connection) {
        boolean wal = manager.config.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
        // WAL goes with synchronous NORMAL; any other journal mode, including AUTOMATIC, falls
        // back to TRUNCATE with synchronous FULL.
        SQLite.execSQL(connection, wal ? "PRAGMA journal_mode = WAL" : "PRAGMA journal_mode = TRUNCATE");
        SQLite.execSQL(connection, wal ? "PRAGMA synchronous = NORMAL" : "PRAGMA synchronous = FULL");
        configureBusyTimeout(connection);

        RoomOpenDelegate delegate = manager.openCallback.delegate;
        // A database that has never been stamped reports user_version 0.
        int version = readUserVersion(connection);
        // Example: a stored 0 with delegate version 3 creates the tables and stamps 3; a stored 2
        // against 3 throws, since no migration runs here; a stored 3 against 3 goes straight to
        // onOpen.
        if (version != delegate.getVersion()) {
            if (version != 0) {
                throw new IllegalStateException("A migration from " + version + " to " + delegate.getVersion()
                        + " was required but not found.");
            }
            // EXCLUSIVE takes the write lock at once, and user_version is written inside the
            // transaction, so a failure rolls it back together with the tables.
            SQLite.execSQL(connection, "BEGIN EXCLUSIVE TRANSACTION");
            try {
                delegate.createAllTables(connection);
                delegate.onCreate(connection);
                SQLite.execSQL(connection, "PRAGMA user_version = " + delegate.getVersion());
                SQLite.execSQL(connection, "END TRANSACTION");
            } catch (RuntimeException e) {
                SQLite.execSQL(connection, "ROLLBACK TRANSACTION");
                throw e;
            }
        }
        manager.openCallback.onOpen(connection);
        // Set only after onOpen returns; any exception above leaves it false. isInitializing is
        // not touched here.
        manager.isConfigured = true;
    }

    /** Sets the busy timeout, so a connection waits for another's lock instead of failing. */
    public static void configureBusyTimeout(SqlConnection connection) {
        // With a 3000 ms timeout, SQLite keeps retrying a locked database for that long before it
        // reports busy.
        SQLite.execSQL(connection, "PRAGMA busy_timeout = " + BUSY_TIMEOUT_MS);
    }

    private static int readUserVersion(SqlConnection connection) {
        SQLiteStatement statement = connection.prepare("PRAGMA user_version");
        try {
            // The 64-bit column is narrowed to int; 0 is returned when the step yields no row.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            // Closed in finally so the statement is released even when step throws.
            statement.close();
        }
    }
}
