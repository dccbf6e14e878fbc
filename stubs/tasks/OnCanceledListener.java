package tasks;

/** Stand-in for Play services tasks' OnCanceledListener. */
public interface OnCanceledListener {
    void onCanceled();
}
