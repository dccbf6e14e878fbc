package jh;

/** Kotlin text helpers (StringsKt) under their shrunk names. */
public final class k_2 {
    private k_2() {
    }

    /** contains(other): whether {@code text} contains {@code other}. */
    public static boolean P(CharSequence text, String other) {
        return text.toString().contains(other);
    }

    /** substringAfter(delimiter, missing): the text after the first delimiter, or missing. */
    public static String h0(String text, String delimiter, String missing) {
        return kotlin.text.StringsKt.substringAfter(text, delimiter, missing);
    }

    /** trim(): without leading and trailing whitespace. */
    public static CharSequence l0(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
