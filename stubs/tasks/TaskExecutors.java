package tasks;

import connection.CallbackExecutor;

/** Stand-in for Play services tasks' TaskExecutors: the main-thread executor callbacks run on. */
public final class TaskExecutors {
    public static final CallbackExecutor callbackExecutor = new CallbackExecutor();

    private TaskExecutors() {
    }
}
