package app.device

import app.ui.BaseViewModel

import app.enums.DeviceStatus

import app.event.LiveEvent

import app.repository.AdvertisingRepository

import app.secure.token.TokenWriter

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

import kotlinx.coroutines.Job as z_2

import app.coroutine.MultiTaskSuspendLambda

import androidx.lifecycle.u0_2

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import mh.w_2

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
    fun handleStatus(status: DeviceStatus) {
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

    /** Shows the loading state and registers the device (retried until the backend answers). */
    fun start() {
        liveData.setValue(true)
        fetchJob?.cancel(null)
        fetchJob = w_2.t(u0_2.f(this), null, null, MultiTaskSuspendLambda(this, null, 2), 3)
    }

    /** Reports the error on the view model's error stream. */
    fun handleError(throwable: Throwable) {
        reportError(this, throwable)
    }

    /** retryUntilSuccess in continuation-passing form, for the registration task. */
    fun <T> retryWithBackoff(call: suspend () -> T, completion: Continuation<T>): Any? =
        suspend { retryUntilSuccess(call) }.startCoroutineUninterceptedOrReturn(completion)

    override fun onCleared() {
        fetchJob?.cancel(null)
        fetchJob = null
        pollJob?.cancel(null)
        pollJob = null
        sendJob?.cancel(null)
        sendJob = null
    }
}
