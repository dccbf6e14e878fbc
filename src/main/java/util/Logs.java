/*
 * Forwards a warning's tag and message unchanged to media3's Log.w.
 */
package util;

import androidx.media3.common.util.Log;

/** Media3's log calls under the names this code uses. */
public final class Logs {
    private Logs() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
