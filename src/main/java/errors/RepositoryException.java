/*
 * An unchecked exception, so callers need no throws clause; it is made either empty or with a
 * message and a cause.
 */
package errors;

/** A failed repository call, the type of LoadPayloadContinuation's kept error (unchecked, as the frames declare). */
public class RepositoryException extends RuntimeException {
    public RepositoryException() {
    }

    public RepositoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
