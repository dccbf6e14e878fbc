package com.pelmenix.common.data.remote.request

/** What the device reports about itself. */
data class DeviceInfoRq(
    val androidId: String,
    val model: String,
    val osVersion: String,
    val appVersion: String,
    val isRooted: Boolean,
    val freeSpaceBytes: Long,
    val totalSpaceBytes: Long
)
