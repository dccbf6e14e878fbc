package jh;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Kotlin's Charsets under their shrunk names: a is UTF-8. */
public final class a_2 {
    private a_2() {
    }

    public static final Charset a = StandardCharsets.UTF_8;
}
