package tasks;

/** Stand-in for Play services tasks' OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
