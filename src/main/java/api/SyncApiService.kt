package api

import com.pelmenix.common.data.remote.dto.auth.RegisterDto
import com.pelmenix.common.data.remote.request.auth.RefreshTokensRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq
import com.pelmenix.common.data.remote.response.TokensResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Device registration and session endpoints of the main backend ("mainRetrofit"). */
interface SyncApiService {
    @POST("v1/devices/register")
    suspend fun register(@Body request: RegistrationRq): RegisterDto

    /** Sent without Authorization (AuthInterceptor skips URLs containing "devices/refresh"). */
    @POST("v1/devices/refresh")
    suspend fun refreshTokens(@Body request: RefreshTokensRq): TokensResponse
}
