/*
 * Every field is nullable, so a missing key still parses; the mapToDto methods turn these wire
 * shapes into the dto types, with 0, an empty string or an empty list in place of each null. Enum
 * names are matched exactly and case-sensitively, so a lowercase name for an uppercase entry falls
 * back like an unknown one. order alone stays null when absent, and the schedule gets empty
 * strings for missing dates.
 */
package com.pelmenix.common.data.remote.response

import data.ScheduleType
import dto.DeviceBackground
import dto.DownloadItem
import dto.Schedule
import dto.UserSettings
import json.JsonName
import model.ItemType
import model.MediaType

/** One payload item as the backend sends it. */
data class ContentResponse(
    @JsonName(name = "id") val id: Long?,
    @JsonName(name = "name") val name: String?,
    @JsonName(name = "url") val url: String?,
    @JsonName(name = "mediaType") val mediaType: String?,
    @JsonName(name = "duration") val duration: Long?,
    @JsonName(name = "order") val order: Int?,
    @JsonName(name = "itemType") val itemType: String?,
    @JsonName(name = "scheduleType") val scheduleType: String?,
    @JsonName(name = "days") val days: List<String>?,
    @JsonName(name = "startDate") val startDate: String? = null,
    @JsonName(name = "endDate") val endDate: String? = null,
    @JsonName(name = "playsPerHour") val playsPerHour: Int? = null
) {
    /** Unknown media types become EMPTY, unknown item types OTHER, an unknown schedule ALWAYS. */
    fun mapToDto() = DownloadItem(
        id = id ?: 0L,
        name = name ?: "",
        url = url ?: "",
        mediaType = MediaType.entries.find { it.name == mediaType } ?: MediaType.EMPTY,
        duration = duration ?: 0L,
        order = order,
        itemType = ItemType.entries.find { it.name == itemType } ?: ItemType.OTHER,
        schedule = Schedule(ScheduleType.entries.find { it.name == scheduleType } ?: ScheduleType.ALWAYS, days ?: listOf(), startDate ?: "", endDate ?: ""),
        playsPerHour = playsPerHour ?: 0
    )
}

/** The group's background playlist as the backend sends it. */
data class BackgroundPayloadResponse(@JsonName(name = "payloads") val payloads: List<ContentResponse?>?) {
    /**
     * A null list gives an empty background, and null entries are dropped: [null, {id: 5}] yields
     * one item with id 5, name "", type OTHER and schedule ALWAYS.
     */
    fun mapToDto() = DeviceBackground(payloads?.mapNotNull { it?.mapToDto() } ?: listOf())
}

/** One user setting as the backend sends it. */
data class UserSettingsResponse(
    @JsonName(name = "id") val id: Long?,
    @JsonName(name = "name") val name: String?,
    @JsonName(name = "value") val value: String?,
    @JsonName(name = "values") val values: List<String>?
) {
    /**
     * A missing id becomes 0, a missing name or value becomes "", and missing values become an
     * empty list.
     */
    fun mapToDto() = UserSettings(id ?: 0L, name ?: "", value ?: "", values ?: listOf())
}
