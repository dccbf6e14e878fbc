/*
 * Throws a NullPointerException that names the value when it is null; otherwise returns with no
 * effect.
 */
package app.checks;

/** Kotlin's null check of a captured value. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
