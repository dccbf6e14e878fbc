package logging;

import androidx.media3.common.util.Log;

/** media3's Log for the renderer copies. */
public final class Logger {
    private Logger() {
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
