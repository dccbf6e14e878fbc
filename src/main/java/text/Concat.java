/*
 * A null prefix or body is written as "null", e.g. wrap(')', null, "x") gives "nullx)".
 */
package text;

/** String joins. */
public final class Concat {
    private Concat() {
    }

    /** prefix + body + suffix, e.g. wrap(';', "L", "java/lang/String") = "Ljava/lang/String;". */
    public static String wrap(char suffix, String prefix, String body) {
        return prefix + body + suffix;
    }
}
