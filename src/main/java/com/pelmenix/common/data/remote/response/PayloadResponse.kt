/*
 * Holds one parsed download queue entry and maps it to a DownloadQueue. Sound levels default to
 * 100 when absent, and sound states go through SoundState.fromValue. Rotation and power control
 * strings are matched against their enum lists, with ZERO and UNDEFINED as fallbacks. The nested
 * device group is mapped through DeviceGroupResponse.mapToDto, so its sorting and defaults apply
 * here too.
 */
package com.pelmenix.common.data.remote.response

import dto.DeviceGroup
import dto.DownloadQueue
import dto.UserSettings
import enums.PowerControlState
import enums.RotationType
import enums.SoundState
import json.JsonName

data class PayloadResponse(
    @JsonName(name = "name")
    val name: String?,
    @JsonName(name = "rotationType")
    val rotationType: String?,
    @JsonName(name = "soundState")
    val soundState: String?,
    @JsonName(name = "soundLevel")
    val soundLevel: Int?,
    @JsonName(name = "mainSoundState")
    val mainSoundState: String?,
    @JsonName(name = "mainSoundLevel")
    val mainSoundLevel: Int?,
    @JsonName(name = "backgroundSoundLevel")
    val backgroundSoundLevel: Int?,
    @JsonName(name = "backgroundSoundState")
    val backgroundSoundState: String?,
    @JsonName(name = "deviceGroup")
    val deviceGroupResponse: DeviceGroupResponse?,
    @JsonName(name = "userSettingDtoList")
    val userSettingsResponse: List<UserSettingsResponse?>?,
    @JsonName(name = "powerControlState")
    val powerControlState: String?
) {
    /**
     * A null user settings list becomes empty. A null entry inside it becomes a placeholder
     * UserSettings with id 0 and empty values, so the number of entries stays the same.
     */
    fun mapToDto() = DownloadQueue(
        name = name ?: "",
        soundState = SoundState.fromValue(soundState),
        soundLevel = soundLevel ?: 100,
        backgroundSoundLevel = backgroundSoundLevel ?: 100,
        backgroundSoundState = SoundState.fromValue(backgroundSoundState),
        mainSoundLevel = mainSoundLevel ?: 100,
        mainSoundState = SoundState.fromValue(mainSoundState),
        rotationType = RotationType.all.find { it.value == this.rotationType } ?: RotationType.ZERO,
        deviceGroup = deviceGroupResponse?.mapToDto() ?: DeviceGroup(),
        userSettings = userSettingsResponse?.map { it?.mapToDto() ?: UserSettings(0L, "", "", listOf()) } ?: listOf(),
        powerControlState = PowerControlState.all.find { it.value == this.powerControlState }
            ?: PowerControlState.UNDEFINED,
    )
}
