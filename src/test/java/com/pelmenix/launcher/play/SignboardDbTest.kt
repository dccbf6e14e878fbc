/*
 * Reaches the real Room DAOs for the advertising and sync tables through the SyncRepository in the
 * app's Koin graph. It checks insert, chunked delete, update, lookup by id, ordering and clear
 * against them. The repository getter asks Koin on every access, so each test uses whatever
 * instance the module hands out.
 */
package com.pelmenix.launcher.play

import app.repository.SyncRepository
import com.pelmenix.common.data.local.database.entity.AdvertisingEntity
import com.pelmenix.common.data.local.database.entity.SyncEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The advertising and sync tables of "signboard.db", through the DAOs the app's Koin module hands out. */
@RunWith(RobolectricTestRunner::class)
class SignboardDbTest {
    private val repository get() = KoinJavaComponent.get<SyncRepository>(SyncRepository::class.java)

    @Test
    fun advertisingRowsAreDeletedFiftyAtATime() = runBlocking(Dispatchers.IO) {
        val dao = repository.advertisingDao
        // Sixty rows whose last field runs from 1000 to 1059.
        repeat(60) { dao.insertAdvertising(AdvertisingEntity(0L, 7L, 3L, 1000L + it)) }
        // id 0 makes a new row each time.
        assertEquals(60, dao.getAllAdvertising().size)
        // One call removes fifty rows, so ten of the sixty remain.
        dao.deleteChunkedAdvertising()
        assertEquals(10, dao.getAllAdvertising().size)
        dao.clearAdvertisingTable()
        assertEquals(0, dao.getAllAdvertising().size)
    }

    @Test
    fun syncRowsAreReadByIdUpdatedAndListedInIdOrder() = runBlocking {
        val dao = repository.syncDao
        dao.add(SyncEntity(5L, 50L, 500L))
        dao.add(SyncEntity(2L, 20L, 200L))
        // update matches row 5 by id and replaces its other values, which get then returns.
        dao.update(SyncEntity(5L, 51L, 501L))
        assertEquals(SyncEntity(5L, 51L, 501L), dao.get(5))
        // Rows come back in ascending id order even though 5 was added before 2.
        assertEquals(listOf(2L, 5L), dao.getAll().map { it.id })
        // A missing id throws IllegalStateException instead of returning null.
        assertThrows(IllegalStateException::class.java) { runBlocking { dao.get(9) } }
        dao.clear()
        assertEquals(0, dao.getAll().size)
    }
}
