/*
 * Error logging that Java callers reach as a static method; each call goes straight to
 * LogManager.error.
 */
package logging

import app.logging.LogCategory
import app.logging.LogManager

/** The app log under its short name; each call hands on to app.logging.LogManager. */
object AppLogger {
    @JvmStatic
    fun error(category: LogCategory, tag: String, message: String, throwable: Throwable? = null) =
        LogManager.error(category, tag, message, throwable)
}
