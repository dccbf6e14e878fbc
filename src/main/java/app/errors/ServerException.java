package app.errors;

import errors.ServerErrorException;

/** A call that failed on the server (5xx) or with an unexpected error; shown as a server error. */
public class ServerException extends ServerErrorException {
    public ServerException(String detail) {
        super(detail);
    }
}
