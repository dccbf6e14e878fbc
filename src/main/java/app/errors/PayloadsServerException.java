package app.errors;

import errors.PayloadException;

/** A payloads call that failed on the server (5xx); shown as a payload error. */
public class PayloadsServerException extends PayloadException {
    public PayloadsServerException(String detail) {
        super(detail);
    }
}
