package com.pelmenix.common.data.remote.response

import player.DeviceGroup

/** One entry of the presentation groups list (a page of it comes in a Content envelope). */
data class PresentationGroupsResponse(val id: Long? = null, val name: String? = null) {
    /** The list entry as the screen's group (its slides are loaded when it is chosen). */
    fun mapToDto() = DeviceGroup(id = id ?: 0L, name = name.orEmpty())
}
