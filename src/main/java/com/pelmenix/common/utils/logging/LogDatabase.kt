/*
 * A single-entity Room database at schema version 1; logDao is its only accessor, supplied by
 * LogDatabase_Impl.
 */
package com.pelmenix.common.utils.logging

import androidx.room.Database
import androidx.room.SuspendingRoomDatabase

/** The log database ("pelmenix-logs.db"); Room finds its implementation, LogDatabase_Impl, by name. */
@Database(entities = [LogEntryEntity::class], version = 1, exportSchema = false)
abstract class LogDatabase : SuspendingRoomDatabase() {
    abstract fun logDao(): LogDao
}
