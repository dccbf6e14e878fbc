package com.pelmenix.common.data.remote.dto.auth

import app.enums.DeviceStatus

/** Answer to a device registration: status UNDEFINED means registered, token is the device code. */
data class RegisterDto(
    val status: DeviceStatus,
    val token: String,
    val deviceId: Long
)
