package jh;

/** Kotlin text helpers (StringsKt) under their shrunk names. */
public final class s_2 {
    private s_2() {
    }

    /** replace(oldValue, newValue): every occurrence of {@code oldValue} replaced. */
    public static String J(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /** startsWith(prefix), case-sensitive. */
    public static boolean L(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
