package androidx.room;

/**
 * Room database builder settings (RoomDatabase.Builder): p is requireMigration (true unless
 * destructive migration is allowed), q allows destructive migration on a version downgrade; b()
 * applies them and builds the database.
 */
public final class n0_2<T extends RoomDatabase> {
    public final RoomDatabase.Builder<T> builder;
    public boolean p = true;
    public boolean q = false;

    public n0_2(RoomDatabase.Builder<T> builder) {
        this.builder = builder;
    }

    public T b() {
        if (!p) {
            // Missing migrations recreate the tables, on upgrade and on downgrade alike.
            builder.fallbackToDestructiveMigration(false);
        } else if (q) {
            builder.fallbackToDestructiveMigrationOnDowngrade(false);
        }
        return builder.build();
    }
}
