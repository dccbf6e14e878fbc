package androidx.room;

/** Room's RoomDatabase under its shrunk name: the app's Room databases extend it. */
public abstract class w0_2 extends RoomDatabase {
}
