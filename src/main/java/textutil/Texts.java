/*
 * toText decodes the whole array as UTF-8 through media3's Util.
 */
package textutil;

import androidx.media3.common.util.Util;

/** Text helpers. */
public final class Texts {
    private Texts() {
    }

    /** UTF-8 bytes as text. */
    public static String toText(byte[] bytes) {
        return Util.fromUtf8Bytes(bytes);
    }
}
