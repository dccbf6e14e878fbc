/*
 * Storage side of the log: entries go in as a batch, and the table is trimmed by count or by age.
 */
package com.pelmenix.common.utils.logging

import app.logging.CategoryCount
import app.logging.DayCount
import kotlinx.coroutines.flow.Flow

/** Access to the log table "log_entries" (implemented by app.logging.LogDaoImpl). */
interface LogDao {
    suspend fun insertAll(entries: List<LogEntryEntity>)

    /** Deletes the [count] oldest entries; returns how many went. */
    suspend fun deleteOldest(count: Int): Int

    /** Deletes the entries written before [cutoff] (epoch millis); returns how many went. */
    suspend fun deleteOlderThan(cutoff: Long): Int

    suspend fun clear()

    /** One page of entries, newest first; a null filter leaves its clause out (see LogQuery). */
    fun observe(category: String?, level: String?, search: String?, from: Long?, to: Long?, limit: Int, offset: Int): Flow<List<LogEntryEntity>>

    suspend fun count(): Int

    fun categoryCountsFlow(): Flow<List<CategoryCount>>

    fun dayCountsFlow(): Flow<List<DayCount>>
}
