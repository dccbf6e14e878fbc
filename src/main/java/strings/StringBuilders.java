/*
 * Two steps for building text: of starts a builder and finish appends and closes it, e.g.
 * finish(of("f(", "a"), "b", ')') gives "f(ab)".
 */
package strings;

/** String building helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** A builder holding first then second. */
    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** Appends value and the closing character, and returns the text. */
    public static String finish(StringBuilder builder, String value, char close) {
        return builder.append(value).append(close).toString();
    }
}
