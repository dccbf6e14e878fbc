package app.repository

import api.ApiService
import app.secure.token.TokenWriter
import com.pelmenix.common.data.local.database.dao.AdvertisingDao
import com.pelmenix.common.data.local.database.dao.SyncDao
import json.PayloadParser

/** Content, reports and device data against the backend, with the advertising and sync tables. */
class SyncRepository(
    val mainApi: ApiService,
    val uploadApi: ApiService,
    val advertisingRepository: AdvertisingRepository,
    val tokenWriter: TokenWriter,
    val advertisingDao: AdvertisingDao,
    val syncDao: SyncDao,
    val payloadParser: PayloadParser
) {
    val deviceManager = DeviceManager(mainApi, uploadApi)
}
