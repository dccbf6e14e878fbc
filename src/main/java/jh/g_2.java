package jh;

import java.util.regex.Matcher;

/** One match of a regular expression (kotlin.text.MatchResult) under its shrunk name. */
public final class g_2 {
    private final Matcher matcher;
    private final CharSequence input;
    private final int start;
    private final int end;
    private final String value;

    g_2(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
        this.start = matcher.start();
        this.end = matcher.end();
        this.value = matcher.group();
    }

    /** range: the matched indices, first to last inclusive. */
    public Range b() {
        return new Range(start, end - 1);
    }

    /** value: the matched text. */
    public String c() {
        return value;
    }

    /** next(): the following match in the same input, or null when there is none. */
    public g_2 d() {
        int from = end == start ? end + 1 : end;
        if (from > input.length()) {
            return null;
        }
        return matcher.find(from) ? new g_2(matcher, input) : null;
    }

    /** An inclusive index range (kotlin.ranges.IntRange): {@code y} first, {@code z} last. */
    public static final class Range {
        public final int y;
        public final int z;

        public Range(int y, int z) {
            this.y = y;
            this.z = z;
        }
    }
}
