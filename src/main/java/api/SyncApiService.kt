/*
 * Declares the Retrofit calls of a device session: registering, refreshing tokens, polling the
 * registration status, confirming, logging out and checking a token. Calls that return Response
 * give non-success answers back to the caller to inspect. The others throw on them.
 * ValidateTokenRq and ValidateTokenResponse are the request and answer bodies of validateToken.
 */
package api

import com.pelmenix.common.data.remote.dto.auth.RegisterDto
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq
import com.pelmenix.common.data.remote.response.StatusResponse
import com.pelmenix.common.data.remote.response.TokensResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Device registration and session endpoints of the main backend ("mainRetrofit"). */
interface SyncApiService {
    /**
     * Returns the converted registration body. A non-success status throws instead of returning a
     * value.
     */
    @POST("v1/devices/register")
    suspend fun register(@Body request: RegistrationRq): RegisterDto

    /** Sent without Authorization (AuthInterceptor skips URLs containing "devices/refresh"). */
    @POST("v1/devices/refresh")
    suspend fun refreshTokens(@Body request: RefreshTokensRq): TokensResponse

    /** Status by the registration token; an expired code comes back as an error answer (not thrown). */
    @GET("v1/devices/status/{token}")
    suspend fun fetchToken(@Path("token") deviceToken: String): Response<StatusResponse>

    /** Status by the device id of the registration. */
    @GET("v1/devices/{id}/status")
    suspend fun fetchSession(@Path("id") deviceId: Long): Response<StatusResponse>

    /** Tells the backend that the device holds its session tokens (with the new bearer token). */
    @POST("v1/devices/confirm")
    suspend fun confirmAuthorization(): Response<Unit>

    /** Ends the device's session on the backend: the refresh token no longer renews it. */
    @POST("v1/devices/logout")
    suspend fun logout(@Body request: RefreshTokensRq): Response<Unit>

    /** Whether the backend still takes this access token (signed, unexpired, device activated). */
    @POST("v1/devices/token/validate")
    suspend fun validateToken(@Body request: ValidateTokenRq): ValidateTokenResponse
}

/** The token to check. */
class ValidateTokenRq(val token: String)

/** The backend's answer on a token. */
class ValidateTokenResponse(val valid: Boolean, val deviceId: Long)
