/*
 * Serves the player its content and keeps device data in step with the backend. Plain suspend
 * functions (payload, groups, logs, device report) call mainApi directly. refresh, loadPayload,
 * clearCache, saveState, sync, loadSession and fetchPages instead take a caller Continuation and
 * share one pattern: on first entry they build their own frame with label 1 and start the work,
 * returning either the result or the suspension marker; when re-entered with that frame flagged,
 * they return its kept result. Token state is always read from tokenWriter.tokens, so checks see
 * whatever was last saved.
 */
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
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import android.content.Context
import app.enums.PresentationType
import app.preferences.AppPreferences
import com.pelmenix.common.data.local.database.entity.SyncEntity
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import com.pelmenix.common.data.remote.response.PresentationGroupsResponse
import continuation.PayloadSource
import errors.RepositoryException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.MediaType
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import player.ContentSource
import session.Session
import state.SessionState
import player.DeviceGroup
import player.Slide
import player.SlideType

/** Content, reports and device data against the backend, with the advertising and sync tables. */
class SyncRepository(
    val mainApi: ApiService,
    val uploadApi: ApiService,
    val advertisingRepository: AdvertisingRepository,
    val tokenWriter: TokenWriter,
    val advertisingDao: AdvertisingDao,
    val syncDao: SyncDao,
    val payloadParser: PayloadParser
) : ContentSource {
    val deviceManager = DeviceManager(mainApi, uploadApi)

    /** Where the presentation groups are paged from (PayloadFactory 0's PayloadSource). */
    @JvmField val client: ApiService = mainApi

    /** The Koin scope the repository's lazy definitions come from (PayloadFactory). */
    @JvmField val scope = RootScope()

    /** Koin's root scope, looked up by Java class. */
    class RootScope {
        // Koin resolves definitions by KClass, so the Java class is converted first. The lookup
        // throws when Koin is not started or no definition matches.
        fun get(type: Class<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): Any =
            GlobalContext.get().get(type.kotlin, qualifier, parameters)
    }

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
        // Returning here keeps maxOf off an empty list, where it would throw, and skips a request
        // with nothing in it.
        if (entries.isEmpty()) return
        mainApi.sendLogs(entries)
        // This line is reached only after sendLogs returned without throwing, so a failed request
        // leaves every entry pending. Entries need not be sorted: ids 40, 42, 41 pass 42.
        LogManager.markUploaded(entries.maxOf { it.id })
    }

    /** The device's payload from the backend, mapped to its model (group items sorted by order). */
    suspend fun loadPayload(): DownloadQueue = mainApi.loadPayload().mapToDto()

    /**
     * Sends the device's report (DeviceInfoRq: its preferences, build and data partition) while it holds a
     * session, as the logs go; the session tokens (token blank without one).
     */
    suspend fun fetchDeviceInfo(): app.secure.token.TokenManager {
        val tokens = tokenWriter.tokens
        // Without an access token nothing is sent, but the tokens are still returned to the
        // caller.
        if (!tokens.accessToken.isNullOrEmpty()) {
            val context = GlobalContext.get().get<Context>()
            // Preferences may be null; the android id then falls back to an empty string and the
            // rooted flag to false.
            val prefs = AppPreferences.preferences
            val data = android.os.StatFs(android.os.Environment.getDataDirectory().path)
            deviceManager.sendDeviceInfo(com.pelmenix.common.data.remote.request.DeviceInfoRq(prefs?.getString("androidId", "").orEmpty(),
                "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}", android.os.Build.VERSION.RELEASE,
                context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
                prefs?.getBoolean("isRooted", false) == true, data.availableBytes, data.totalBytes))
        }
        return tokens
    }

    /** The payload's group when it plays synchronised from [startTime] (its startSync), else null. */
    suspend fun groupFor(startTime: Long): dto.DeviceGroup? =
        loadPayload().deviceGroup.takeIf { it.syncType == enums.SyncType.SYNC && it.startSync == startTime }

    /** Renews the stored session (AdvertisingRepository.refresh); resumed by its RefreshContinuation, it hands the result on. */
    @Suppress("UNCHECKED_CAST")
    fun refresh(completion: kotlin.coroutines.Continuation<Any?>): Any? {
        // The sign bit of label marks a frame re-entering with a kept result. Clearing it restores
        // the step number, and value rethrows a kept failure instead of returning it.
        if (completion is RefreshContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        // The caller is wrapped unless it already is a BaseContinuation, so the frame always has
        // such a parent.
        val frame = RefreshContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        // Returns whatever refresh returns: the outcome at once, or the suspension marker while it
        // waits.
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
            return CallerFrame.value(completion.result)
        }
        val frame = LoadPayloadContinuation(this, completion)
        frame.label = 1
        // Starts the suspending loadPayload with the frame as its completion, without dispatching,
        // so a payload ready at once comes back as the return value.
        return suspend { loadPayload() }.startCoroutineUninterceptedOrReturn(frame as kotlin.coroutines.Continuation<DownloadQueue>)
    }

    /**
     * Deletes the app's cached files (its cache folder) last changed more than [maxAgeMillis] ago (0: all);
     * the number deleted. Resumed by ClearCacheContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    fun clearCache(maxAgeMillis: Long, completion: Continuation<Any?>): Any? {
        if (completion is ClearCacheContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = ClearCacheContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            withContext(Dispatchers.IO) {
                // Files modified at or before this instant are deleted. With maxAgeMillis 3600000
                // and time now T, anything last changed by T minus one hour goes; with 0, every
                // file not dated in the future goes.
                val before = System.currentTimeMillis() - maxAgeMillis
                // Walking bottom-up with the isFile filter deletes files only, so emptied folders
                // stay. count adds only deletes that succeeded.
                GlobalContext.get().get<Context>().cacheDir.walkBottomUp()
                    .filter { it.isFile && it.lastModified() <= before }
                    .count { it.delete() }
            }
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Int>)
    }

    /** Keeps the device's synchronised-playback starts (table SyncEntity) on the backend; resumed by SaveStateContinuation. */
    @Suppress("UNCHECKED_CAST")
    fun saveState(completion: Continuation<Any?>): Any? {
        if (completion is SaveStateContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = SaveStateContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            // The whole local table goes in one call, and the count of starts sent is the result.
            // An empty table still makes the request, with an empty list.
            val starts = syncDao.getAll()
            mainApi.saveSync(starts)
            starts.size
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Int>)
    }

    /** Takes the synchronised-playback starts from the backend into table SyncEntity (replacing it); resumed by SyncContinuation. */
    @Suppress("UNCHECKED_CAST")
    fun sync(completion: Continuation<Any?>): Any? {
        if (completion is SyncContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = SyncContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            // The backend list is fetched before the table is cleared, so a failed request leaves
            // the old rows in place.
            val starts = mainApi.loadSync()
            syncDao.clear()
            starts.forEach { syncDao.add(it) }
            starts
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<List<SyncEntity>>)
    }

    /**
     * The stored session and whether the backend takes it: NONE without a refresh token; a token it refuses
     * is renewed once (step 2) and checked again; EXPIRED when that fails too. Resumed by LoadSessionContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadSession(completion: Continuation<Any?>): Any? {
        if (completion is LoadSessionContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = LoadSessionContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val tokens = tokenWriter.tokens
            // The device id falls back to 0 when preferences are missing or hold none. Absent
            // tokens become empty strings, so the blank check below treats them as no session.
            frame.session = Session(AppPreferences.preferences?.getLong("DEVICE_ID", 0L) ?: 0L, tokens.accessToken.orEmpty(), tokens.token.orEmpty())
            // step on the frame records progress: 1 while the stored token is checked, 2 once
            // renewal starts.
            frame.step = 1
            frame.state = when {
                // Order matters here. A blank refresh token gives NONE without any network call,
                // and only a refused token leads to renewal.
                frame.session.refreshToken.isBlank() -> SessionState.NONE
                valid() -> SessionState.ACTIVE
                else -> {
                    frame.step = 2
                    // Any exception from the renewal counts as not renewed, giving EXPIRED rather
                    // than a failure. A renewed token is validated once more before ACTIVE is
                    // returned.
                    val renewed = runCatching { advertisingRepository.refreshTokens(RefreshTokensRq(frame.session.refreshToken)) }.getOrDefault(false)
                    if (renewed && valid()) SessionState.ACTIVE else SessionState.EXPIRED
                }
            }
            frame.state
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<SessionState>)
    }

    /**
     * Bridges validateToken's continuation-passing form into a suspend call. Its result is cast to
     * Boolean, whether it is returned at once or delivered on resume.
     */
    private suspend fun valid(): Boolean =
        suspendCoroutineUninterceptedOrReturn { c -> advertisingRepository.validateToken(null, c) } as Boolean

    /**
     * Every page of the presentation groups, read through a PayloadSource; a failed page is a
     * RepositoryException. Resumed by FetchPagesContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RepositoryException::class)
    fun fetchPages(completion: Continuation<Any?>): Any? {
        if (completion is FetchPagesContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = FetchPagesContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val source = PayloadFactory(this, 0).invoke() as PayloadSource
            val groups = ArrayList<PresentationGroupsResponse>()
            var page = 0
            do {
                val content = try {
                    source.load(page)
                } catch (e: Exception) {
                    // Cancellation passes through unwrapped so that coroutine cancellation still
                    // works. Any other failure names its page: a failure on page 2 reads
                    // Presentation groups page 2 followed by the cause's message.
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    throw RepositoryException("Presentation groups page $page: ${e.message}", e)
                }
                // A page with no content list adds nothing but still counts toward the page total.
                groups += content.content.orEmpty()
                page++
            } while (page < (content.totalPages ?: 0))
            groups
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<List<PresentationGroupsResponse>>)
    }

    /**
     * Drives fetchPages through its continuation form and maps every collected entry to the
     * player's group model. A RepositoryException on any page fails the whole load.
     */
    override suspend fun loadGroups(): List<DeviceGroup> =
        (suspendCoroutineUninterceptedOrReturn { c -> fetchPages(c) } as List<PresentationGroupsResponse>).map { it.mapToDto() }

    override suspend fun loadGroup(id: Long): DeviceGroup = mainApi.loadGroup(id).mapToDto().toPresentation()

    /** The device's own group from its payload (a group whose player type is PRESENTATION). */
    override suspend fun loadPresentation(): DeviceGroup = loadPayload().deviceGroup.toPresentation()
}

/** A payload group as a presentation: its items as slides, its state and time as how it advances. */
private fun dto.DeviceGroup.toPresentation() = DeviceGroup(
    id, name, PresentationType.fromValue(presentationState), presentationTime,
    payloads.map { item ->
        val type = if (item.mediaType == MediaType.EMBEDDED_URL) SlideType.WEB else SlideType.entries.firstOrNull { it.name == item.mediaType.name } ?: SlideType.EMPTY
        // Type rule: EMBEDDED_URL becomes WEB, any other media type maps to the SlideType of the
        // same name, and one with no match becomes EMPTY. name and url are copied as they are.
        Slide(item.name, type, item.url)
    }
)

/** Whether the app's logs are uploaded. */
class LogUploadStatus(val enabled: Boolean)
