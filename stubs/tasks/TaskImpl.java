package tasks;

/** Stand-in for Play services tasks' listener entry: the listener and the lock it is called under. */
public final class TaskImpl {
    public final Object lock = new Object();
    public final Object listener;

    public TaskImpl(Object listener) {
        this.listener = listener;
    }
}
