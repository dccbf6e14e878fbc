/*
 * Static validators for HTTP header names and values; each throws IllegalArgumentException naming
 * the bad character's code, its index and the whole string. addUnchecked stores through OkHttp's
 * non-ASCII add.
 */
package http;

/** OkHttp's checks of an HTTP header's name and value, and the add that follows them. */
public final class HeaderChecks {
    private HeaderChecks() {
    }

    /** Checks an HTTP header name: not empty, printable ASCII without spaces. */
    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Allowed name characters run from '!' (0x21) to '~' (0x7e), so space, control and
            // non-ASCII characters fail; e.g. "X Id" fails at index 1 with 0x20.
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char 0x%02x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** Checks an HTTP header value: tab or printable ASCII only. */
    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Values may also hold space (0x20) and tab, but no other control character; an empty
            // value passes.
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char 0x%02x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    /** Adds a header whose name and value were already checked (the value is trimmed). */
    public static void addUnchecked(HeadersBuilder builder, String name, String value) {
        builder.headers.addUnsafeNonAscii(name, value);
    }
}
