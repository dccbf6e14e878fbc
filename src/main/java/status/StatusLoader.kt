/*
 * Runs one of the two status requests when invoked; any kind other than 0 runs loadToken, and
 * completion is neither stored nor used.
 */
package status

import app.device.DeviceStatusViewModel
import app.device.loadSession
import app.device.loadToken
import com.pelmenix.common.data.remote.response.StatusResponse
import kotlin.coroutines.Continuation

/**
 * The status request of the login view model as a suspend block: kind 0 asks by the stored device
 * id (loadSession), kind 1 by the registration token (loadToken). completion is null at every call
 * site: the caller runs the block in its own coroutine.
 */
class StatusLoader(
    private val viewModel: DeviceStatusViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend () -> StatusResponse {
    /**
     * Implementing the suspend function type lets it be passed wherever a suspend block returning
     * StatusResponse is expected.
     */
    override suspend fun invoke(): StatusResponse =
        if (kind == 0) viewModel.loadSession() else viewModel.loadToken()
}
