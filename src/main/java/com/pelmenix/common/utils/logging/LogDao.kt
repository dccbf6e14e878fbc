package com.pelmenix.common.utils.logging

/** Access to the log table "log_entries" (implemented by LogDao_Impl). */
interface LogDao {
    suspend fun insertAll(entries: List<LogEntryEntity>)

    /** Deletes the [count] oldest entries; returns how many went. */
    suspend fun deleteOldest(count: Int): Int

    /** Deletes the entries written before [cutoff] (epoch millis); returns how many went. */
    suspend fun deleteOlderThan(cutoff: Long): Int

    suspend fun deleteByIds(ids: List<Long>): Int

    suspend fun clear()

    suspend fun count(): Int
}
