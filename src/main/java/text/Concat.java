package text;

/** String joins under the names the app's code calls. */
public final class Concat {
    private Concat() {
    }

    /** prefix + body + suffix, e.g. wrap(';', "L", "java/lang/String") = "Ljava/lang/String;". */
    public static String wrap(char suffix, String prefix, String body) {
        return prefix + body + suffix;
    }
}
