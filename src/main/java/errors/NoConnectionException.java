/*
 * A NoInternetException subtype made with neither a message nor a cause.
 */
package errors;

import network.NoInternetException;

/** A backend call that could not reach the backend (no network connection, or no answer). */
public class NoConnectionException extends NoInternetException {
    public NoConnectionException() {
        super();
    }
}
