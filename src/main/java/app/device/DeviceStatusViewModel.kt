package app.device

import app.ui.BaseViewModel

import app.enums.DeviceStatus

import app.event.LiveEvent

import app.repository.AdvertisingRepository

import app.secure.token.TokenWriter

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

import kotlinx.coroutines.Job

import app.coroutine.MultiTaskSuspendLambda

import androidx.lifecycle.viewModelScope

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import async.CoroutineUtils

import androidx.room.AuthRefreshCoroutine

import com.pelmenix.common.data.remote.response.StatusResponse

import kotlinx.coroutines.launch

import model.DeviceError

import status.StatusLoader

class DeviceStatusViewModel(
    val repository: AdvertisingRepository,
    val dispatcher: TokenWriter
) : BaseViewModel() {

    companion object {
        val SHORT_DELAY = 500.milliseconds

        val LONG_DELAY = 5000.milliseconds

        /**
         * The device's status from the backend, asked again every LONG_DELAY while it fails (each
         * distinct failure shown once; "connection restored" once it answers again).
         */
        @JvmStatic
        suspend fun loadStatus(vm: DeviceStatusViewModel, loader: StatusLoader): StatusResponse =
            vm.retryUntilSuccess { loader.invoke() }

        /** A registration error of the status: an expired code and a blocked device have their own screens. */
        @JvmStatic
        fun handleError(vm: DeviceStatusViewModel, error: DeviceError) {
            when (error) {
                DeviceError.DEVICE_REGISTER_CODE_EXPIRED -> vm.registerDone.send(true)
                DeviceError.DEVICE_BLOCKED -> vm.errorEvent.send(true)
                else -> vm.handleError(IllegalStateException(error.name))
            }
        }
    }

    var fetchJob: Job? = null

    var pollJob: Job? = null

    var sendJob: Job? = null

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

    // Only the statuses with ordinals 1 to 3 are handled, any other one is reported as an error
    fun handleStatus(status: DeviceStatus) {
        // Branches on ordinal, so reordering DeviceStatus constants changes which event fires.
        when (status.ordinal) {
            1 -> soundState.send(true)
            2 -> errorEvent.send(true)
            3 -> registerDone.send(true)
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

    /**
     * Shows the loading state and registers the device (retried until the backend answers); once
     * it holds a code, polls its status every LONG_DELAY until it is activated (AuthRefreshCoroutine).
     */
    fun start() {
        liveData.setValue(true)
        fetchJob?.cancel(null)
        pollJob?.cancel(null)
        deviceToken = ""
        val registration = CoroutineUtils.launch(viewModelScope, null, null, MultiTaskSuspendLambda(this, null, 2), 3)
        fetchJob = registration
        pollJob = viewModelScope.launch {
            registration.join()
            if (deviceToken.isNotEmpty()) AuthRefreshCoroutine(this@DeviceStatusViewModel).invoke(this)
        }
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
