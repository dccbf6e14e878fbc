/*
 * Static helpers with no state, each computing its result only from its arguments; two of them
 * build or throw exceptions for failed checks.
 */
package runtime;

/** Small helpers in the form Kotlin compiles them to: hash steps, string joins, argument checks. */
public final class KotlinIdioms {
    private KotlinIdioms() {
    }

    /** One step of a data-class hashCode: (hash + text's hash) * factor, a null text hashing as 0. */
    public static int hashStep(int hash, int factor, String text) {
        // Example: hashStep(0, 31, "a") = (0 + 97) * 31 = 3007; int overflow wraps silently, as
        // hashCode arithmetic does.
        return (hash + (text == null ? 0 : text.hashCode())) * factor;
    }

    /** Joins three strings (a + b + c). */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The failure of a lookup that found a handler it cannot run: an exception naming the first
     * element the iterator holds.
     */
    public static RuntimeException unsupportedHandler(java.util.Iterator<?> remaining) {
        // The exception is returned, not thrown, so the caller throws it; next() consumes the
        // element, and an empty iterator throws NoSuchElementException here instead.
        return new IllegalStateException("Unsupported resolution handler: " + remaining.next());
    }

    /** Kotlin's null check of an unboxed enum parameter: 0 stands for null. */
    public static void checkEnumParameter(int value, String name) {
        // Only 0 fails; any other value, negative included, passes.
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: method " + name);
        }
    }

    /** prefix followed by the number (a message with a code). */
    public static String withCode(int value, String prefix) {
        // Example: withCode(7, "error ") gives "error 7".
        return prefix + value;
    }
}
