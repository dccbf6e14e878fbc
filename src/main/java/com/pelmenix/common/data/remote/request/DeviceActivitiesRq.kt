package com.pelmenix.common.data.remote.request

/** The device's activity log: what was on screen and when (epoch millis). */
data class DeviceActivitiesRq(
    val activities: List<UpdateActivityRq>
)
