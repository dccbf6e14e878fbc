package tasks;

/** Stand-in for Play services tasks' Continuation. */
public interface Continuation {
    Object then(Task task) throws Exception;
}
