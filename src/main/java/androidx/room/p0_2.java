package androidx.room;

/** Room's journal modes (RoomDatabase.JournalMode) under the name this code uses. */
public final class p0_2 {
    public static final RoomDatabase.JournalMode WRITE_AHEAD_LOGGING = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
    public static final RoomDatabase.JournalMode TRUNCATE = RoomDatabase.JournalMode.TRUNCATE;

    private p0_2() {
    }
}
