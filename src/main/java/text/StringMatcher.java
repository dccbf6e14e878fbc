package text;

import kotlin.text.StringsKt;

/** Kotlin's String.equals(other, ignoreCase). */
public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean matchesIgnoreCase(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }
}
