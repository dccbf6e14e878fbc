/*
 * Abstract Room database with one accessor per DAO; the concrete subclass builds each DAO lazily
 * and supplies the schema for both tables.
 */
package com.pelmenix.common.data.local

import androidx.room.RoomDatabase
import com.pelmenix.common.data.local.database.dao.AdvertisingDao
import com.pelmenix.common.data.local.database.dao.SyncDao

/** The app's database "signboard.db"; Room finds its implementation, PelmenixDatabase_Impl, by name. */
abstract class PelmenixDatabase : RoomDatabase() {
    abstract fun advertisingDao(): AdvertisingDao

    abstract fun syncDao(): SyncDao
}
