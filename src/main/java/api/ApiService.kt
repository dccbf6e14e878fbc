package api

import com.pelmenix.common.data.remote.request.DeviceActivitiesRq
import com.pelmenix.common.data.remote.request.DeviceInfoRq
import com.pelmenix.common.data.remote.request.SoundInfoRq
import com.pelmenix.common.data.remote.request.UpdateActivityRq
import com.pelmenix.common.data.remote.response.PayloadResponse
import com.pelmenix.common.data.local.database.entity.SyncEntity
import com.pelmenix.common.data.local.database.entity.AdvertisingEntity
import com.pelmenix.common.data.remote.response.DeviceGroupResponse
import com.pelmenix.common.data.remote.response.PresentationGroupsResponse
import com.pelmenix.common.data.remote.response.base.Content
import okhttp3.MultipartBody
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

/**
 * Device endpoints of the backend; bound twice, "mainApi" on the main base URL and "uploadApi" on
 * the upload host (multipart uploads).
 */
interface ApiService {
    @POST("v1/devices/activities")
    suspend fun sendDeviceActivities(@Body request: DeviceActivitiesRq)

    @PUT("v1/devices/activity")
    suspend fun updateActivity(@Body request: UpdateActivityRq)

    @POST("v1/devices/sound")
    suspend fun sendSoundInfo(@Body request: SoundInfoRq)

    @POST("v1/devices/info")
    suspend fun sendDeviceInfo(@Body request: DeviceInfoRq)

    @POST("v1/devices/items")
    suspend fun sendItems(@Body items: List<@JvmSuppressWildcards Any?>)

    /** The app's log entries (device.LogManager's upload). */
    @POST("v1/devices/logs")
    suspend fun sendLogs(@Body entries: List<@JvmSuppressWildcards Any?>)

    /** The device's payload (AuthInterceptor keeps the last one as SLIDES and answers from it offline). */
    @GET("v3/devices/payloads")
    suspend fun loadPayload(): PayloadResponse

    /** A multipart upload; the part is named "file". */
    @Multipart
    @POST("v1/devices/upload")
    suspend fun upload(@Part file: MultipartBody.Part)

    /** The device's settings kept on the backend. */
    @GET("v1/devices/settings")
    suspend fun readSettings(): Map<String, @JvmSuppressWildcards Any?>

    @PUT("v1/devices/settings")
    suspend fun writeSettings(@Body settings: Map<String, @JvmSuppressWildcards Any?>)

    /** Shown adverts (the advertising table's rows). */
    @POST("v1/devices/advertising")
    suspend fun sendAdvertising(@Body plays: List<AdvertisingEntity>)

    /** The synchronised-playback starts of the device's screens. */
    @GET("v1/devices/sync")
    suspend fun loadSync(): List<SyncEntity>

    @PUT("v1/devices/sync")
    suspend fun saveSync(@Body starts: List<SyncEntity>)

    /** One page of the presentation groups the device may show. */
    @GET("v1/devices/groups")
    suspend fun loadGroups(@Query("page") page: Int, @Query("size") size: Int): Content<List<PresentationGroupsResponse>>

    /** One presentation group with its slides. */
    @GET("v1/devices/groups/{id}")
    suspend fun loadGroup(@Path("id") id: Long): DeviceGroupResponse
}
