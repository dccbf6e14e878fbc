package app.repository

import api.ApiService
import app.logging.LogManager
import com.pelmenix.common.utils.logging.LogEntryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.secure.token.TokenWriter
import com.pelmenix.common.data.local.database.dao.AdvertisingDao
import com.pelmenix.common.data.local.database.dao.SyncDao
import dto.DownloadQueue
import json.PayloadParser
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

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

    /** The app's log entries not yet uploaded, oldest first (one emission; a failed read is a failure). */
    fun pendingLogs(): Flow<Result<List<LogEntryEntity>>> = flow { emit(runCatching { LogManager.pendingEntries() }) }

    /** Uploads every pending log entry in one call. */
    fun uploadLogs(): Flow<Result<Unit>> = flow { emit(runCatching { sendLogs(LogManager.pendingEntries()) }) }

    /** Applies the log table's retention (7 days, 50,000 rows). */
    fun refreshLogs(): Flow<Result<Unit>> = flow { emit(runCatching { LogManager.logDao?.let { LogManager.trimLogs(it) } ?: Unit }) }

    /** Logs are uploaded once the device holds a session (an access token). */
    fun refreshConfig(): LogUploadStatus = LogUploadStatus(!tokenWriter.tokens.accessToken.isNullOrEmpty())

    /** Sends [entries] to the backend (POST v1/devices/logs); once it took them, they are no longer pending. */
    suspend fun sendLogs(entries: List<LogEntryEntity>) {
        if (entries.isEmpty()) return
        mainApi.sendLogs(entries)
        LogManager.markUploaded(entries.maxOf { it.id })
    }

    /** The device's payload from the backend, mapped to its model (group items sorted by order). */
    suspend fun loadPayload(): DownloadQueue = mainApi.loadPayload().mapToDto()

    /** Renews the stored session (AdvertisingRepository.refresh); resumed by its RefreshContinuation, it hands the result on. */
    @Suppress("UNCHECKED_CAST")
    fun refresh(completion: kotlin.coroutines.Continuation<Any?>): Any? {
        if (completion is RefreshContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return completion.result
        }
        val frame = RefreshContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return advertisingRepository.refresh(frame as kotlin.coroutines.Continuation<Unit>)
    }

    /**
     * loadPayload in frame-passing form (the argument slot is null when LoadPayloadContinuation re-enters
     * it): resumed by its own frame, it hands the loaded payload (or the failure) on to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadPayload(params: Any?, completion: kotlin.coroutines.Continuation<Any?>): Any? {
        if (completion is LoadPayloadContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return completion.result
        }
        val frame = LoadPayloadContinuation(this, completion)
        frame.label = 1
        return suspend { loadPayload() }.startCoroutineUninterceptedOrReturn(frame as kotlin.coroutines.Continuation<DownloadQueue>)
    }
}

/** Whether the app's logs are uploaded. */
class LogUploadStatus(val enabled: Boolean)
