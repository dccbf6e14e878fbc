/*
 * An IOException whose detail field holds the same server message it passes on as its own message.
 */
package errors;

import java.io.IOException;

/** A failed backend call; detail is the server's message, shown by BaseBindingFragment.showError. */
public class PayloadException extends IOException {
    public final String detail;

    public PayloadException(String detail) {
        super(detail);
        this.detail = detail;
    }
}
