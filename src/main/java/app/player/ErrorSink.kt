/*
 * A generic wrapper around a handler function that can either forward values or carry an error.
 * The companion invoke builds an event with its error field set and a handler that throws that
 * same error, so calling accept on such an event rethrows it.
 */
package app.player

import app.logging.LogCategory
import app.logging.LogManager

/**
 * Where a failure goes. As an event, ErrorSink(throwable) carries a view model's error to its
 * screen ([error]); as a sink, [accept] hands a value (e.g. a DownloadResult) to the handler, and
 * [onError] takes an error message (logged unless a subclass shows it).
 */
open class ErrorSink<T>(private val handler: (T) -> Unit) {
    var error: Throwable? = null
        private set

    open fun accept(value: T) = handler(value)

    open fun onError(message: String) {
        LogManager.warn(LogCategory.STARTUP, "ErrorSink", message)
    }

    companion object {
        /** The error event for [error] (its handler rethrows when the event is consumed as a sink). */
        operator fun invoke(error: Throwable): ErrorSink<Any?> =
            ErrorSink<Any?> { throw error }.also { it.error = error }
    }
}
