/*
 * An Error rather than an exception, carrying only a message.
 */
package reflection;

/** kotlin-reflect's KotlinReflectionInternalError. */
public final class ReflectionError extends Error {
    public ReflectionError(String message) {
        super(message);
    }
}
