package u;

/** String building helper under its shrunk name. */
public final class e_2 {
    private e_2() {
    }

    /** A builder holding first then second. */
    public static StringBuilder c(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
