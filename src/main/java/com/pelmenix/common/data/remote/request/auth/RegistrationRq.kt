package com.pelmenix.common.data.remote.request.auth

/** Registers the device by its Android id. */
data class RegistrationRq(
    val deviceId: String,
    val isRooted: Boolean
)
