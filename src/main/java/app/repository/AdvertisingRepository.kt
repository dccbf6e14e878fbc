package app.repository

import api.ApiService
import api.SyncApiService
import app.enums.ErrorTypeLookup
import app.json.ErrorParser
import app.secure.token.TokenWriter
import com.pelmenix.common.data.remote.response.StatusResponse
import model.ActivationState
import model.DeviceError
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import com.pelmenix.common.data.remote.dto.auth.RegisterDto
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import api.ValidateTokenRq
import app.preferences.AppPreferences
import com.pelmenix.common.data.local.database.dao.AdvertisingDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.context.GlobalContext
import transfer.DownloadTarget
import transfer.UploadFile
import java.io.FileOutputStream

/** Device registration and session tokens against the backend. */
class AdvertisingRepository(
    val syncApiService: SyncApiService,
    val mainApi: ApiService,
    val tokenWriter: TokenWriter
) {
    /** Registers the device; status UNDEFINED in the answer means registered. */
    suspend fun register(request: RegistrationRq): RegisterDto = syncApiService.register(request)

    /** The status of the device registered with this token (the code it shows). */
    suspend fun fetchToken(deviceToken: String): StatusResponse = status(syncApiService.fetchToken(deviceToken))

    /** The status of the device registered under this id. */
    suspend fun fetchSession(deviceId: Long): StatusResponse = status(syncApiService.fetchSession(deviceId))

    /** Confirms to the backend that the device holds its new tokens; true when it accepted. */
    suspend fun confirmAuthorization(): Boolean = syncApiService.confirmAuthorization().isSuccessful

    /**
     * A status answer; an error answer that AuthInterceptor hands back (an expired code) becomes a
     * status with that error, any other one an HttpException.
     */
    private fun status(response: Response<StatusResponse>): StatusResponse {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            return body
        }
        val code = try {
            ErrorParser.parse(JSONObject(response.errorBody()?.string().orEmpty()))
        } catch (e: JSONException) {
            ""
        }
        val type = ErrorTypeLookup.fromValue(code)
        val error = DeviceError.entries.firstOrNull { it.name == type.name } ?: throw HttpException(response)
        return StatusResponse(error, ActivationState.NOT_ACTIVATED, "")
    }

    /** Trades the refresh token for a new pair and stores it; true when a pair came back. */
    suspend fun refreshTokens(request: RefreshTokensRq): Boolean {
        val tokens = syncApiService.refreshTokens(request)
        if (tokens.accessToken.isBlank()) {
            return false
        }
        tokenWriter.save(tokens.accessToken, tokens.refreshToken)
        return true
    }

    /**
     * Renews the stored session (continuation-passing form, for the app-start task): nothing to do
     * while the device holds no refresh token.
     */
    fun refresh(completion: Continuation<Unit>): Any? = suspend {
        val refreshToken = tokenWriter.tokens.token
        if (!refreshToken.isNullOrBlank()) {
            refreshTokens(RefreshTokensRq(refreshToken))
        }
        Unit
    }.startCoroutineUninterceptedOrReturn(completion)

    /**
     * Whether the backend still takes [token] (the stored access token when null); frame-passing form:
     * resumed by its ValidateTokenContinuation, it hands the answer on to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateToken(token: String?, completion: Continuation<Any?>): Any? {
        if (completion is ValidateTokenContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = ValidateTokenContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val checked = token ?: tokenWriter.tokens.accessToken
            !checked.isNullOrBlank() && syncApiService.validateToken(ValidateTokenRq(checked)).valid
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Boolean>)
    }

    /**
     * Ends the session: the backend revokes [refreshToken] (the stored one when null) and the stored tokens
     * are cleared; true when the backend took it. Frame-passing form, resumed by its LogoutContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    fun logout(refreshToken: String?, completion: Continuation<Any?>): Any? {
        if (completion is LogoutContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = LogoutContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val revoked = syncApiService.logout(RefreshTokensRq(refreshToken ?: tokenWriter.tokens.token.orEmpty())).isSuccessful
            tokenWriter.save("", "")
            revoked
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Boolean>)
    }

    /**
     * Signs the device in with its stored session: the refresh token is traded for a new pair, which the
     * backend is told the device holds; false while no refresh token is stored. Resumed by LoginContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    fun login(completion: Continuation<Any?>): Any? {
        if (completion is LoginContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = LoginContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val refreshToken = tokenWriter.tokens.token
            !refreshToken.isNullOrBlank() && refreshTokens(RefreshTokensRq(refreshToken)) && confirmAuthorization()
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Boolean>)
    }

    /** The device's settings kept on the backend (a name-to-value map); resumed by ReadSettingsContinuation. */
    @Suppress("UNCHECKED_CAST")
    fun readSettings(completion: Continuation<Any?>): Any? {
        if (completion is ReadSettingsContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = ReadSettingsContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend { mainApi.readSettings() }.startCoroutineUninterceptedOrReturn(frame as Continuation<Map<String, Any?>>)
    }

    /**
     * Keeps the device's current settings (its stored preferences) on the backend; the map sent.
     * Resumed by WriteSettingsContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    fun writeSettings(completion: Continuation<Any?>): Any? {
        if (completion is WriteSettingsContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = WriteSettingsContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val settings = AppPreferences.preferences?.all.orEmpty().toMap()
            mainApi.writeSettings(settings)
            settings
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Map<String, Any?>>)
    }

    /**
     * Reports the shown adverts kept in the advertising table; once the backend took them the table is
     * cleared. The number reported; resumed by ReportContinuation.
     */
    @Suppress("UNCHECKED_CAST")
    fun report(completion: Continuation<Any?>): Any? {
        if (completion is ReportContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = ReportContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val dao = GlobalContext.get().get<AdvertisingDao>()
            val plays = withContext(Dispatchers.IO) { dao.getAllAdvertising() }
            if (plays.isNotEmpty()) {
                mainApi.sendAdvertising(plays)
                withContext(Dispatchers.IO) { dao.clearAdvertisingTable() }
            }
            plays.size
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Int>)
    }

    /** The address [url] leads to once its redirects are followed (no token goes with it). */
    @Suppress("UNCHECKED_CAST")
    fun resolveUrl(url: String?, completion: Continuation<Any?>): Any? {
        if (completion is ResolveUrlContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = ResolveUrlContinuation(this, CallerFrame.of(completion))
        frame.url = url
        frame.label = 1
        return suspend {
            withContext(Dispatchers.IO) {
                plainClient.newCall(Request.Builder().url(frame.url!!).head().build()).execute().use { it.request.url.toString() }
            }
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<String>)
    }

    /**
     * Downloads [target]'s URL into its file from byte [offset] (what the file already holds): a server that
     * takes the range gets it appended, one that sends the whole file has it written anew. The file's length
     * after; resumed by DownloadContinuation.
     */
    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun download(offset: Long, target: DownloadTarget? = null, completion: Continuation<Any?>): Any? {
        if (completion is DownloadContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = DownloadContinuation(this, CallerFrame.of(completion))
        frame.offset = offset
        frame.target = target
        frame.label = 1
        return suspend {
            withContext(Dispatchers.IO) {
                val request = Request.Builder().url(frame.target.url).header("Range", "bytes=${frame.offset}-").build()
                plainClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("Download failed: HTTP ${response.code}")
                    val append = response.code == 206
                    FileOutputStream(frame.target.file, append).use { response.body.byteStream().copyTo(it) }
                }
                frame.target.file.length()
            }
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Long>)
    }

    /** Uploads [file] as the multipart part "file"; true once the backend took it. Resumed by UploadContinuation. */
    @Suppress("UNCHECKED_CAST")
    fun upload(file: UploadFile?, completion: Continuation<Any?>): Any? {
        if (completion is UploadContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            return CallerFrame.value(completion.result)
        }
        val frame = UploadContinuation(this, CallerFrame.of(completion))
        frame.file = file
        frame.label = 1
        return suspend {
            val upload = frame.file
            mainApi.upload(MultipartBody.Part.createFormData("file", upload.file.name, upload.file.asRequestBody(upload.contentType.toMediaType())))
            true
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Boolean>)
    }

    /** Plain calls outside the backend (redirects, media): no bearer token goes with them. */
    private val plainClient by lazy { OkHttpClient() }
}
