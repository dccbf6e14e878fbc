// Stand-in for play-services-measurement's logger: warning and error channels to logcat.
package app.dispatch;

import android.util.Log;

public final class MeasurementLogger {
    private static final String TAG = "FA";

    public final Channel warningLog = new Channel(Log.WARN);
    public final Channel errorLog = new Channel(Log.ERROR);

    /** A value marked as safe to log (its text is logged as it is). */
    public static Object safeArg(String value) {
        return value == null ? null : new SafeArg(value);
    }

    private static final class SafeArg {
        private final String value;

        SafeArg(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /** One log level. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void report(Object first, Object second, String message) {
            Log.println(priority, TAG, message + ": " + first + ", " + second);
        }

        public void reportDetailed(String message, Object first, Object second, Object third) {
            Log.println(priority, TAG, message + ": " + first + ", " + second + ", " + third);
        }
    }
}
