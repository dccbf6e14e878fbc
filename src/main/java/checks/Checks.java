/*
 * Throws NullPointerException, with the method name in its message, when value is null; a non-null
 * value returns with no effect.
 */
package checks;

/** Kotlin's parameter null check. */
public final class Checks {
    private Checks() {
    }

    public static void requireNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: method " + name);
        }
    }
}
