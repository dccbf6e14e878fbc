/*
 * An exception that carries an int result code beside its message.
 */
package errors;

/** A failure carrying a result code. */
public class CodeException extends Exception {
    public final int code;

    public CodeException(String message, int code) {
        super(message);
        this.code = code;
    }
}
