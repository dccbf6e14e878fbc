package com.pelmenix.common.data.remote.request

/** One activity change of the device (e.g. "PLAYING", "SLEEP") at a time in epoch millis. */
data class UpdateActivityRq(
    val activity: String,
    val time: Long
)
