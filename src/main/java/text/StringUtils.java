package text;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's String split / trim as the shrunk code calls them. */
public final class StringUtils {
    private StringUtils() {
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
