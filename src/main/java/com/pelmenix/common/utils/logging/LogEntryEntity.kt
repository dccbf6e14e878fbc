/*
 * Three Kotlin names differ from their column names; ColumnInfo maps them, and the read-only
 * properties give a column-named view of the same values.
 */
package com.pelmenix.common.utils.logging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the log table "log_entries" (id is assigned on insert when 0). */
@Entity(tableName = "log_entries")
data class LogEntryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "timestamp") val timestampMillis: Long,
    val level: String,
    val category: String,
    @ColumnInfo(name = "source") val tag: String,
    val message: String,
    @ColumnInfo(name = "stack_trace") val throwableText: String?,
) {
    /** The column names, as the log viewer reads them. */
    val timestamp: Long get() = timestampMillis
    val source: String get() = tag
    val stackTrace: String? get() = throwableText
}
