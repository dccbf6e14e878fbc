package com.pelmenix.common.data.remote.request

/** One advert play reported to the backend: the item's id, its playlist (group) id and when it was shown (epoch ms). */
data class AdvertisingRq(val payloadId: Long, val groupId: Long, val showedTime: Long)
