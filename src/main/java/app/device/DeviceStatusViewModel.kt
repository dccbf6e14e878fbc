package app.device

import app.ui.BaseViewModel

import app.enums.DeviceStatus

import app.event.LiveEvent

import app.repository.AdvertisingRepository

import app.secure.token.TokenWriter

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

import mh.z_2

class DeviceStatusViewModel(
    val repository: AdvertisingRepository,
    val dispatcher: TokenWriter
) : BaseViewModel() {

    companion object {
        val SHORT_DELAY = 500.milliseconds

        val LONG_DELAY = 5000.milliseconds

    }

    var fetchJob: z_2? = null

    var pollJob: z_2? = null

    var sendJob: z_2? = null

    val deviceState =
        LiveEvent()

    val registerDone =
        LiveEvent()

    var deviceToken = ""

    val soundState =
        LiveEvent()

    val errorEvent =
        LiveEvent()

    val completeEvent =
        LiveEvent()

    // Only the statuses with ordinals 1 and 2 are handled, any other one is reported as an error
    fun onStatusChanged(status: DeviceStatus) {
        // Branches on ordinal, so reordering DeviceStatus constants changes which event fires.
        when (status.ordinal) {
            1 -> soundState.send(true)
            2 -> errorEvent.send(true)
            else -> handleError(IllegalStateException(status.message))
        }
    }

    // Repeats the call until it succeeds, reporting each distinct error only once
    suspend fun <T> retryUntilSuccess(block: suspend () -> T): T {
        var lastError: String? = null
        while (true) {
            try {
                val result = block()
                // Sent only when at least one earlier attempt failed.
                if (lastError != null) {
                    completeEvent.send(true)
                }
                return result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Key includes class and message, e.g. "IOException: timeout", so a new message
                // counts as a new error.
                val error = e.javaClass.simpleName + ": " + e.message
                if (lastError != error) {
                    handleError(e)
                    lastError = error
                }
                // Waits LONG_DELAY (5 s) between attempts; there is no attempt limit.
                delay(LONG_DELAY)
            }
        }
    }

    override fun onCleared() {
        fetchJob?.k(null)
        fetchJob = null
        pollJob?.k(null)
        pollJob = null
        sendJob?.k(null)
        sendJob = null
    }
}
