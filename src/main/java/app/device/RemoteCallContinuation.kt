package app.device

import androidx.room.RebindTrackRunnable

import com.pelmenix.common.data.remote.request.DeviceActivitiesRq
import com.pelmenix.common.data.remote.request.DeviceInfoRq
import com.pelmenix.common.data.remote.request.SoundInfoRq
import com.pelmenix.common.data.remote.request.UpdateActivityRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq

import app.repository.SyncRepository

import java.io.FileInputStream
import java.io.FileNotFoundException

import n4.d_2
import n4.j1_2

import okhttp3.MultipartBody.Part as h0_2

import w0.b0_2
import w0.d0_2
import w0.o0_2
import w0.t0_2

suspend fun DeviceStatusViewModel.registerDevice(request: RegistrationRq) =
    repository.register(request)

suspend fun d_2.bindTrack(request: j1_2) {
    c = request.b
    request.a.b(RebindTrackRunnable(2, this, request))
}

// Any failure is wrapped into an o0_2 state together with the value of h().a()
suspend fun b0_2.retryBuild(): Pair<t0_2, Boolean> {
    val state: t0_2 = try {
        b0_2.g(this, true)
    } catch (e: Throwable) {
        o0_2(h().a(), e)
    }
    // The flag is true on both paths, so callers cannot tell success from failure by it and must
    // inspect the state.
    return Pair(state, true)
}

// A missing file yields a fresh default value unless the file shows up again
suspend fun d0_2.readFile() = try {
    FileInputStream(a).use {
        b.a(it)
    }
} catch (e: FileNotFoundException) {
    // A second FileNotFoundException here is passed through i8.b_2.y with the parent directory;
    // any other failure is rethrown unchanged.
    if (a.exists()) {
        try {
            FileInputStream(a).use {
                b.a(it)
            }
        } catch (error: Exception) {
            // Only the retry's error reaches this point; the first FileNotFoundException was
            // already handled.
            throw if (error is FileNotFoundException) i8.b_2.y(a.parent, error) else error
        }
    } else {
        z0.a_2(true)
    }
}

suspend fun SyncRepository.fetchActivities(request: DeviceActivitiesRq) {
    deviceManager.sendDeviceActivities(request)
}

suspend fun SyncRepository.sendSoundInfo(request: SoundInfoRq) {
    deviceManager.sendSoundInfo(request)
}

suspend fun SyncRepository.fetchDeviceInfo(request: DeviceInfoRq) {
    deviceManager.sendDeviceInfo(request)
}

suspend fun SyncRepository.updateActivity(request: UpdateActivityRq) {
    deviceManager.updateActivity(request)
}

suspend fun SyncRepository.sendList(request: List<*>) {
    deviceManager.sendItems(request)
}

suspend fun SyncRepository.uploadBody(request: h0_2) {
    deviceManager.upload(request)
}

/** The registration call as a suspend block (kind 0: register the device with request). */
class RemoteCallContinuation(
    private val viewModel: DeviceStatusViewModel,
    private val request: RegistrationRq,
    private val completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int
) : suspend () -> com.pelmenix.common.data.remote.dto.auth.RegisterDto {
    override suspend fun invoke() = when (kind) {
        else -> viewModel.registerDevice(request)
    }
}
