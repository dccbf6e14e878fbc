package com.pelmenix.common.data.remote.response

import model.ActivationState
import model.DeviceError

/**
 * A registered device's status: error (UNDEFINED when none), whether it is activated, and once it
 * is, the refresh token the device trades for its session tokens.
 */
data class StatusResponse(
    val error: DeviceError,
    val activationState: ActivationState,
    val refreshToken: String
)
