/*
 * Keeps two migration flags next to a Room builder and applies them only when build() runs, so the
 * flags can be set in any order beforehand.
 */
package app.database;

import androidx.room.RoomDatabase;

/**
 * Room database builder settings (RoomDatabase.Builder): requireMigration (true unless
 * destructive migration is allowed), allowDestructiveMigrationOnDowngrade; build() applies them and
 * builds the database.
 */
public final class DatabaseBuilder<T extends RoomDatabase> {
    public final RoomDatabase.Builder<T> builder;
    public boolean requireMigration = true;
    public boolean allowDestructiveMigrationOnDowngrade = false;

    public DatabaseBuilder(RoomDatabase.Builder<T> builder) {
        this.builder = builder;
    }

    public T build() {
        if (!requireMigration) {
            // Missing migrations recreate the tables, on upgrade and on downgrade alike.
            builder.fallbackToDestructiveMigration(false);
        } else if (allowDestructiveMigrationOnDowngrade) {
            builder.fallbackToDestructiveMigrationOnDowngrade(false);
        }
        return builder.build();
    }
}
