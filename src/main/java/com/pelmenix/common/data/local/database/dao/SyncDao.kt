/*
 * Every call suspends, so it must run inside a coroutine; a caller wanting an optional row has to
 * catch get's exception or search getAll's list.
 */
package com.pelmenix.common.data.local.database.dao

import com.pelmenix.common.data.local.database.entity.SyncEntity

/** Table "SyncEntity". */
interface SyncDao {
    suspend fun add(entity: SyncEntity)

    suspend fun clear()

    /** The row with this id; IllegalStateException when there is none. */
    suspend fun get(id: Int): SyncEntity

    /** All rows, ascending id. */
    suspend fun getAll(): List<SyncEntity>

    suspend fun update(entity: SyncEntity)
}
