package com.pelmenix.common.data.remote.request

/** The device's current sound state and level (0-100). */
data class SoundInfoRq(
    val soundState: String,
    val soundLevel: Int
)
