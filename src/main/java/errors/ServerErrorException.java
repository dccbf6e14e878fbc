/*
 * An IOException for a failed backend call, keeping the server's message both as its message and
 * in detail.
 */
package errors;

import java.io.IOException;

/** A failed backend call; detail is the server's message, shown by BaseBindingFragment.showError. */
public class ServerErrorException extends IOException {
    public final String detail;

    public ServerErrorException(String detail) {
        super(detail);
        this.detail = detail;
    }
}
