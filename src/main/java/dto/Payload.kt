package dto

import data.ScheduleType
import enums.PlayerType
import enums.PowerControlState
import enums.RotationType
import enums.SoundState
import enums.SyncType
import model.ItemType
import model.MediaType

/**
 * When an item plays: always, from [startDate] on, until [endDate], or on some [days] of the week
 * (English day names, "MONDAY"), within the dates when they are given (ISO "2026-12-31"; "" = open).
 */
data class Schedule(
    val type: ScheduleType = ScheduleType.ALWAYS,
    val days: List<String> = emptyList(),
    val startDate: String = "",
    val endDate: String = ""
)

/** One item of a group's playlist: [path] is what the player opens (the URL, played from the download cache). */
data class DownloadItem(
    val id: Long = 0L,
    val name: String = "",
    val url: String = "",
    val path: String = url,
    val mediaType: MediaType = MediaType.EMPTY,
    val duration: Long = 0L,
    val order: Int? = null,
    val itemType: ItemType = ItemType.OTHER,
    val schedule: Schedule = Schedule(),
    val playsPerHour: Int = 0
)

/** The group's background (audio) playlist. */
data class DeviceBackground(val items: List<DownloadItem> = emptyList())

/** A device group: [payloads] (regular), [configDownloads] (free plan) and both in play order ([payload]). */
data class DeviceGroup(
    val id: Long = 0L,
    val name: String = "",
    val presentationTime: Long = 0L,
    val presentationState: String = "",
    val playerType: PlayerType = PlayerType.SIMPLE,
    val payloads: List<DownloadItem> = emptyList(),
    val configDownloads: List<DownloadItem> = emptyList(),
    val payload: List<DownloadItem> = emptyList(),
    val syncType: SyncType = SyncType.NONE,
    val startSync: Long = -1L,
    val background: DeviceBackground = DeviceBackground(),
    val imaLink: String = "",
    val refreshUi: Boolean = false
)

/** One user setting of the device. */
data class UserSettings(val id: Long, val name: String, val value: String, val values: List<String>)

/** The device's payload: its group and sound, rotation and power settings. */
data class DownloadQueue(
    val name: String = "",
    val soundState: SoundState = SoundState.ON,
    val soundLevel: Int = 100,
    val backgroundSoundLevel: Int = 100,
    val backgroundSoundState: SoundState = SoundState.ON,
    val mainSoundLevel: Int = 100,
    val mainSoundState: SoundState = SoundState.ON,
    val rotationType: RotationType = RotationType.ZERO,
    val deviceGroup: DeviceGroup = DeviceGroup(),
    val userSettings: List<UserSettings> = emptyList(),
    val powerControlState: PowerControlState = PowerControlState.UNDEFINED
)
