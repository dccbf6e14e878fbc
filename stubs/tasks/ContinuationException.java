package tasks;

/** Stand-in for Play services tasks' wrapper of a continuation's checked failure. */
public final class ContinuationException extends RuntimeException {
    public ContinuationException(Throwable cause) {
        super(cause);
    }
}
