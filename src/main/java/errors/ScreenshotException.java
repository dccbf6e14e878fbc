/*
 * A checked, final exception that carries only a message.
 */
package errors;

/** A screenshot that could not be taken. */
public final class ScreenshotException extends Exception {
    public ScreenshotException(String message) {
        super(message);
    }
}
