package com.pelmenix.common.data.local.database.entity

/** One shown advert, kept in table "advertising" until it is reported. */
data class AdvertisingEntity(
    val id: Long,
    val payloadId: Long,
    val groupId: Long,
    val showedTime: Long
)
