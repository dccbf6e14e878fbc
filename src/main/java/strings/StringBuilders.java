package strings;

/** String building helpers. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends value and the closing character, and returns the text. */
    public static String finish(StringBuilder builder, String value, char close) {
        return builder.append(value).append(close).toString();
    }
}
