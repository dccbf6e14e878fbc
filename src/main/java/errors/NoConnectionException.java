package errors;

import java.io.IOException;

/** A backend call made without a network connection. */
public class NoConnectionException extends IOException {
    public NoConnectionException() {
        super("No internet connection");
    }
}
