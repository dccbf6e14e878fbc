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

/** Device registration and session tokens against the backend. */
class AdvertisingRepository(
    val syncApiService: SyncApiService,
    val mainApi: ApiService,
    val tokenWriter: TokenWriter
) {
    /** Reports one advert play to the backend. */
    suspend fun report(request: com.pelmenix.common.data.remote.request.AdvertisingRq) = mainApi.sendAdvertising(request)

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
            return completion.result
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
            return completion.result
        }
        val frame = LogoutContinuation(this, CallerFrame.of(completion))
        frame.label = 1
        return suspend {
            val revoked = syncApiService.logout(RefreshTokensRq(refreshToken ?: tokenWriter.tokens.token.orEmpty())).isSuccessful
            tokenWriter.save("", "")
            revoked
        }.startCoroutineUninterceptedOrReturn(frame as Continuation<Boolean>)
    }
}
