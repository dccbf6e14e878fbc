package text;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's split(vararg delimiters) over characters. */
public final class StringSplitter {
    private StringSplitter() {
    }

    /** The parts of text between the delimiters, empty parts included. */
    public static List<String> split(String text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
