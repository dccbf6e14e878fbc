package jh;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A compiled regular expression (kotlin.text.Regex) under its shrunk name. */
public final class i_2 {
    public final Pattern nativePattern;

    public i_2(String pattern) {
        this(pattern, 0);
    }

    /** {@code flags} are java.util.regex.Pattern flags (0 for none). */
    public i_2(String pattern, int flags) {
        this.nativePattern = Pattern.compile(pattern, flags);
    }

    /** find(input): the first match in {@code input}, or null when there is none. */
    public static g_2 a(i_2 regex, CharSequence input) {
        Matcher matcher = regex.nativePattern.matcher(input);
        return matcher.find() ? new g_2(matcher, input) : null;
    }

    @Override
    public String toString() {
        return nativePattern.toString();
    }
}
