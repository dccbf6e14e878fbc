package com.pelmenix.common.utils.logging

import androidx.room.Database
import androidx.room.w0_2

/** The log database ("pelmenix-logs.db"); Room finds its implementation, LogDatabase_Impl, by name. */
@Database(entities = [LogEntryEntity::class], version = 1, exportSchema = false)
abstract class LogDatabase : w0_2() {
    abstract fun logDao(): LogDao
}
