package tasks;

/** Stand-in for Play services tasks' OnSuccessListener. */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
