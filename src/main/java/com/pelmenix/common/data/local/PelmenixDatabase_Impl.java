/*
 * When Room opens the database it goes through the open delegate built here. On first creation the
 * delegate makes both tables and stores the identity hash in room_master_table. On every open it
 * checks the column names against fixed sets and then starts the invalidation tracker. Each DAO is
 * created once, on first request, and shares this database instance.
 */
package com.pelmenix.common.data.local;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.data.local.database.dao.AdvertisingDao;
import database.impl.AdvertisingDaoImpl;
import com.pelmenix.common.data.local.database.dao.SyncDao;
import database.impl.SyncDaoImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What Room's annotation processor would generate for PelmenixDatabase (the build runs none): the
 * schema of "advertising" and "SyncEntity" and the DAOs. Room.databaseBuilder finds it by name.
 */
public final class PelmenixDatabase_Impl extends PelmenixDatabase {
    /**
     * Passed to RoomOpenDelegate as both the identity hash and the legacy hash, and written into
     * room_master_table when the tables are created.
     */
    private static final String IDENTITY_HASH = "3b8e2f61c0d94a7e9f15b2c6d8a04e71";
    /**
     * Validation compares these sets exactly, so column order is ignored, but an extra or missing
     * column fails.
     */
    private static final Set<String> ADVERTISING_COLUMNS = new HashSet<>(Arrays.asList("id", "payloadId", "groupId", "showedTime"));
    private static final Set<String> SYNC_COLUMNS = new HashSet<>(Arrays.asList("id", "contentId", "startTimeInSecond"));

    /**
     * These fields are volatile so the double-checked locking below works: other threads either
     * see null or a fully constructed DAO.
     */
    private volatile AdvertisingDao advertisingDao;
    private volatile SyncDao syncDao;

    @Override
    public AdvertisingDao advertisingDao() {
        // The first check skips the lock once the DAO exists. The second check, inside the lock,
        // stops two racing threads from each building one.
        if (advertisingDao == null) {
            synchronized (this) {
                if (advertisingDao == null) {
                    advertisingDao = new AdvertisingDaoImpl(this);
                }
            }
        }
        return advertisingDao;
    }

    @Override
    public SyncDao syncDao() {
        if (syncDao == null) {
            synchronized (this) {
                if (syncDao == null) {
                    syncDao = new SyncDaoImpl(this);
                }
            }
        }
        return syncDao;
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // Only the advertising id uses AUTOINCREMENT, so SQLite never reuses its freed
                // ids. SyncEntity's plain INTEGER PRIMARY KEY can reuse the highest deleted id.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `advertising` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                        + " `payloadId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `showedTime` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SyncEntity` (`id` INTEGER PRIMARY KEY NOT NULL,"
                        + " `contentId` INTEGER NOT NULL, `startTimeInSecond` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the single hash row; INSERT OR REPLACE keeps it at one row.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // Only the data tables are dropped; room_master_table stays.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `advertising`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SyncEntity`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Runs on every open, so each connection gets wired into the tracker built by
                // createInvalidationTracker.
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
                // Only column names are checked, not types or NOT NULL. The first table that
                // mismatches ends validation with its message.
                Set<String> advertising = columns(connection, "advertising");
                if (!advertising.equals(ADVERTISING_COLUMNS)) {
                    return new ValidationResult(false, "advertising: expected columns " + ADVERTISING_COLUMNS + ", found " + advertising);
                }
                Set<String> sync = columns(connection, "SyncEntity");
                if (!sync.equals(SYNC_COLUMNS)) {
                    return new ValidationResult(false, "SyncEntity: expected columns " + SYNC_COLUMNS + ", found " + sync);
                }
                return new ValidationResult(true, null);
            }
        };
    }

    private static Set<String> columns(SQLiteConnection connection, String table) {
        Set<String> found = new HashSet<>();
        // table_info returns one row per column, and index 1 is the column name. A missing table
        // yields no rows, so the empty set fails the comparison.
        try (SQLiteStatement stmt = connection.prepare("PRAGMA table_info(`" + table + "`)")) {
            while (stmt.step()) {
                found.add(stmt.getText(1));
            }
        }
        return found;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These table names must match those in the CREATE statements exactly.
        return new InvalidationTracker(this, "advertising", "SyncEntity");
    }

    @Override
    public void clearAllTables() {
        // Lists the same two tables as the tracker.
        performClear(false, "advertising", "SyncEntity");
    }
}
