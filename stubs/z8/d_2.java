package z8;

/** Stand-in for Play services' OnCompleteListener (shrunk name): told when a Task completes. */
public interface d_2 {
    void onComplete(h task);
}
