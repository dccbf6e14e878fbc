/*
 * Supplies Room with the schema and lifecycle hooks of the log database. On first open, the
 * delegate creates log_entries and stores the identity hash in room_master_table. On later opens,
 * Room checks that hash, and onValidateSchema compares the table's column names against COLUMNS.
 * onOpen starts the invalidation tracker, which watches log_entries for changes, and the DAO is
 * made once and shared.
 */
package com.pelmenix.common.utils.logging;

import androidx.room.InvalidationTracker;
import app.logging.LogDaoImpl;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What Room's annotation processor would generate for LogDatabase (the build runs none): the
 * schema of "log_entries" and the DAO. Room.databaseBuilder finds this class by its name.
 */
public final class LogDatabase_Impl extends LogDatabase {
    private static final String IDENTITY_HASH = "5c1f0e3a9b7d4c2e8f6a1b3d5e7f9a0c";
    /**
     * Only names are checked, as a set, so column order and column types do not matter.
     */
    private static final Set<String> COLUMNS = new HashSet<>(Arrays.asList(
            "id", "timestamp", "level", "category", "source", "message", "stack_trace"));

    /**
     * volatile makes the DAO built under the lock visible to threads that pass the unlocked first
     * check.
     */
    private volatile LogDao logDao;

    @Override
    public LogDao logDao() {
        if (logDao == null) {
            synchronized (this) {
                if (logDao == null) {
                    logDao = new LogDaoImpl(this);
                }
            }
        }
        return logDao;
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 1 matches the @Database version on LogDatabase; the same hash fills both
        // identity-hash slots.
        return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // Columns mirror LogEntryEntity; only stack_trace may be NULL, matching its
                // nullable throwableText.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `log_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + " `timestamp` INTEGER NOT NULL, `level` TEXT NOT NULL, `category` TEXT NOT NULL,"
                        + " `source` TEXT NOT NULL, `message` TEXT NOT NULL, `stack_trace` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // One fixed row, replaced rather than duplicated if this runs again.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `log_entries`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public ValidationResult onValidateSchema(SQLiteConnection connection) {
                Set<String> found = new HashSet<>();
                try (SQLiteStatement stmt = connection.prepare("PRAGMA table_info(`log_entries`)")) {
                    while (stmt.step()) {
                        found.add(stmt.getText(1));
                    }
                }
                return found.equals(COLUMNS)
                        ? new ValidationResult(true, null)
                        : new ValidationResult(false, "log_entries: expected columns " + COLUMNS + ", found " + found);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "log_entries");
    }

    @Override
    public void clearAllTables() {
        performClear(false, "log_entries");
    }
}
