package app.errors;

import java.io.IOException;

/** The backend answered 401: the access token (or, on refresh, the refresh token) has expired. */
public class TokenExpiredException extends IOException {
    public TokenExpiredException(String message) {
        super(message);
    }
}
