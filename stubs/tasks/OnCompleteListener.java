package tasks;

/** Stand-in for Play services tasks' OnCompleteListener. */
public interface OnCompleteListener {
    void onComplete(Task task);
}
