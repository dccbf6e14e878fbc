/*
 * Writes a quoted form-data name into out, percent-escaping the three characters that could end
 * the quoted string or the header line. For example, a"b becomes "a%22b"; other characters,
 * non-ASCII included, pass through unchanged.
 */
package httputil;

/** Quotes a form-data name or file name as OkHttp's multipart body does. */
public final class MultipartUtils {
    private MultipartUtils() {
    }

    public static void appendQuotedString(String key, StringBuilder out) {
        out.append('"');
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            if (ch == '\n') {
                out.append("%0A");
            } else if (ch == '\r') {
                out.append("%0D");
            } else if (ch == '"') {
                out.append("%22");
            } else {
                out.append(ch);
            }
        }
        out.append('"');
    }
}
