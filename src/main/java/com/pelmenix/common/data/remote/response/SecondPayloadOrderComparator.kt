/*
 * Same ordering as the first comparator: ascending by each download item's order field, via
 * compareValues.
 */
package com.pelmenix.common.data.remote.response

import dto.DownloadItem

class SecondPayloadOrderComparator : Comparator<DownloadItem> {
    override fun compare( o1: DownloadItem,
                          o2: DownloadItem): Int {
        return compareValues(o1.order, o2.order)
    }
}
