package t1;

/** media3 Assertions under its shrunk name. */
public final class b_2 {
    private b_2() {
    }

    /** checkArgument. */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** checkState. */
    public static void k(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
