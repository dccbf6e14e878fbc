/*
 * Holds one shared date format, with millisecond precision and the US locale, for stamping
 * exported log lines.
 */
package device

import java.text.SimpleDateFormat
import java.util.Locale

/** Formatting shared by the log screens: [dateFormat] stamps each exported log line. */
class DeviceGroup {
    companion object {
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    }
}
