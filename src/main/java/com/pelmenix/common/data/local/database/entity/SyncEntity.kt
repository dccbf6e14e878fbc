package com.pelmenix.common.data.local.database.entity

/** Synchronised-playback start of one content item, table "SyncEntity". */
data class SyncEntity(
    val id: Long,
    val contentId: Long,
    val startTimeInSecond: Long
)
