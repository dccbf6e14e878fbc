/*
 * Forwards info, warning and error calls unchanged to app.logging.LogManager, keeping category,
 * tag, message and the optional throwable. No filtering or formatting happens here.
 */
package logger

import app.logging.LogCategory
import app.logging.LogManager

/** The application's logger (LoggerProvider.getLogger()): writes through the app's LogManager. */
object AppLogger {
    fun info(category: LogCategory, tag: String, message: String) = LogManager.info(category, tag, message)

    fun warn(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        LogManager.warn(category, tag, message, throwable)

    fun error(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        LogManager.error(category, tag, message, throwable)
}
