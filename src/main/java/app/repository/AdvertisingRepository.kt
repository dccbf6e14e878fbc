package app.repository

import api.ApiService
import api.SyncApiService
import app.secure.token.TokenWriter
import com.pelmenix.common.data.remote.dto.auth.RegisterDto
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Device registration and session tokens against the backend. */
class AdvertisingRepository(
    val syncApiService: SyncApiService,
    val mainApi: ApiService,
    val tokenWriter: TokenWriter
) {
    /** Registers the device; status UNDEFINED in the answer means registered. */
    suspend fun register(request: RegistrationRq): RegisterDto = syncApiService.register(request)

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
}
