/*
 * Holds one device group as parsed from JSON, with every field nullable, and turns it into a
 * DeviceGroup through mapToDto. Both payload lists are mapped item by item and sorted by order
 * with the two comparators, then joined so free plan items come first. Missing values fall back to
 * defaults such as 0, empty text or -1 for startSync.
 */
package com.pelmenix.common.data.remote.response

import com.bumptech.glide.e_2
import dto.DeviceBackground
import dto.DeviceGroup
import enums.PlayerType
import enums.SyncType
import json.JsonName

data class DeviceGroupResponse(
    @JsonName(name = "id")
    val id: Long?,
    @JsonName(name = "name")
    val name: String?,
    @JsonName(name = "presentationTime")
    val presentationTime: Long?,
    @JsonName(name = "presentationState")
    val presentationState: String?,
    @JsonName(name = "playerType")
    val playerType: String?,
    @JsonName(name = "payloads")
    var payloads: List<ContentResponse?>?,
    @JsonName(name = "freePlanPayloads")
    var freePlanPayloads: List<ContentResponse?>?,
    @JsonName(name = "syncType")
    val syncType: String?,
    @JsonName(name = "startSync")
    val startSync: Long?,
    @JsonName(name = "background")
    val background: BackgroundPayloadResponse?,
    @JsonName(name = "imaLink")
    val imaLink: String?,
    val refreshUi: Boolean = false
) {
    fun mapToDto(): DeviceGroup {
        // A null list gives an empty list, but a null element inside it throws at the !! before
        // any sorting happens.
        val configDownloads = freePlanPayloads?.map { it!!.mapToDto() }?.sortedWith(FirstPayloadOrderComparator()) ?: listOf()
        val payload = payloads?.map { it!!.mapToDto() }?.sortedWith(SecondPayloadOrderComparator()) ?: listOf()
        payload.toString()
        e_2.b(this, "TTT")
        configDownloads.toString()
        e_2.b(this, "TTT")
        // A null or unknown playerType string matches no PlayerType value and falls back to
        // SIMPLE.
        return DeviceGroup(
            id = id ?: 0L,
            name = name ?: "",
            presentationTime = presentationTime ?: 0L,
            presentationState = presentationState ?: "",
            playerType = PlayerType.all.find { it.value == this.playerType }
                ?: PlayerType.SIMPLE,
            payloads = payload,
            configDownloads = configDownloads,
            // free plan items first, then the regular payloads
            payload = configDownloads + payload,
            syncType = SyncType.fromValue(syncType),
            startSync = startSync ?: -1L,
            background = background?.mapToDto() ?: DeviceBackground(),
            imaLink = imaLink ?: "",
            refreshUi = refreshUi
        )
    }
}
