/*
 * An IOException that also keeps the server's message in detail, the same text that getMessage
 * returns.
 */
package errors;

import java.io.IOException;

/** A failed backend call; detail is the server's message, shown by BaseBindingFragment.showError. */
public class BadRequestException extends IOException {
    public final String detail;

    public BadRequestException(String detail) {
        super(detail);
        this.detail = detail;
    }
}
