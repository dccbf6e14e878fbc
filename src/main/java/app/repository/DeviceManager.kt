/*
 * Forwards device reports to two ApiService instances. Every report and the item list go through
 * mainApi, and only multipart file uploads go through uploadApi. Each method suspends on the
 * matching service call and returns its result unchanged. The class holds no state of its own, so
 * calls may come in any order.
 */
package app.repository

import api.ApiService
import com.pelmenix.common.data.remote.request.DeviceActivitiesRq
import com.pelmenix.common.data.remote.request.DeviceInfoRq
import com.pelmenix.common.data.remote.request.SoundInfoRq
import com.pelmenix.common.data.remote.request.UpdateActivityRq
import okhttp3.MultipartBody

/** Sends what the device reports about itself; uploads go to the upload host. */
class DeviceManager(
    private val mainApi: ApiService,
    private val uploadApi: ApiService
) {
    suspend fun sendDeviceActivities(request: DeviceActivitiesRq) = mainApi.sendDeviceActivities(request)

    suspend fun sendSoundInfo(request: SoundInfoRq) = mainApi.sendSoundInfo(request)

    suspend fun sendDeviceInfo(request: DeviceInfoRq) = mainApi.sendDeviceInfo(request)

    suspend fun updateActivity(request: UpdateActivityRq) = mainApi.updateActivity(request)

    suspend fun sendItems(items: List<*>) = mainApi.sendItems(items)

    suspend fun upload(file: MultipartBody.Part) = uploadApi.upload(file)
}
