package app.repository

import api.ApiService
import app.secure.token.TokenWriter
import com.pelmenix.common.data.local.database.dao.AdvertisingDao
import com.pelmenix.common.data.local.database.dao.SyncDao
import dto.DownloadQueue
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

    /** The device's payload from the backend, mapped to its model (group items sorted by order). */
    suspend fun loadPayload(): DownloadQueue = mainApi.loadPayload().mapToDto()
}
