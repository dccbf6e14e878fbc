/*
 * Rows are removed either all together or at most 50 per deleteChunkedAdvertising call, so
 * emptying a large table takes repeated calls.
 */
package com.pelmenix.common.data.local.database.dao

import com.pelmenix.common.data.local.database.entity.AdvertisingEntity

/** Table "advertising" (blocking; call off the main thread). */
interface AdvertisingDao {
    fun clearAdvertisingTable()

    /** Deletes at most 50 rows. */
    fun deleteChunkedAdvertising()

    fun getAllAdvertising(): List<AdvertisingEntity>

    fun insertAdvertising(list: AdvertisingEntity)
}
