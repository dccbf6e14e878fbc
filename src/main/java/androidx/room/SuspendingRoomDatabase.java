/*
 * Adds one ThreadLocal per database instance; each thread sees its own slot, which is null until
 * set, so a context bound on one thread is not visible on another.
 */
package androidx.room;

/** A RoomDatabase that also holds the thread-local of a suspending transaction's context; the app's Room databases extend it. */
public abstract class SuspendingRoomDatabase extends RoomDatabase {
    private final ThreadLocal<Object> suspendingTransactionContext = new ThreadLocal<>();

    /** The thread-local a suspending transaction's context is bound to while its block runs. */
    public ThreadLocal<Object> getSuspendingTransactionContext() {
        return suspendingTransactionContext;
    }
}
