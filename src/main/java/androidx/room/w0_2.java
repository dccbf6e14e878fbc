package androidx.room;

/** Room's RoomDatabase under its shrunk name: the app's Room databases extend it. */
public abstract class w0_2 extends RoomDatabase {
    private final ThreadLocal<Object> suspendingTransactionContext = new ThreadLocal<>();

    /** The thread-local a suspending transaction's context is bound to while its block runs. */
    public ThreadLocal<Object> getSuspendingTransactionContext() {
        return suspendingTransactionContext;
    }
}
