package encoders;

/** Stand-in for Firebase encoders' EncodingException (unchecked). */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
