package com.pelmenix.common.data.local.cache.common

/** Tag of a downloaded media item: its URL and where playback starts (ms; -1 = from the start). */
data class MediaItemTag(val url: String, val startPositionMs: Long)
