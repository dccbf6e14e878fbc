package app.device

import observer.RebindTrackRunnable

import com.pelmenix.common.data.remote.request.DeviceActivitiesRq
import com.pelmenix.common.data.remote.request.DeviceInfoRq
import com.pelmenix.common.data.remote.request.SoundInfoRq
import com.pelmenix.common.data.remote.request.UpdateActivityRq
import com.pelmenix.common.data.remote.request.auth.RegistrationRq

import app.repository.SyncRepository

import java.io.FileInputStream
import java.io.FileNotFoundException

import observer.Track
import observer.TrackHolder

import okhttp3.MultipartBody.Part as h0_2

import store.DataFile
import store.FileStore
import store.MutablePreferences
import store.ReadFailure
import store.StoreState

suspend fun DeviceStatusViewModel.registerDevice(request: RegistrationRq) =
    repository.register(request)

suspend fun TrackHolder.bindTrack(request: Track) {
    track = request.value
    request.callbacks.add(RebindTrackRunnable(2, this, request))
}

// Any failure is wrapped into a ReadFailure state together with the coordinator's version
suspend fun FileStore.retryBuild(): Pair<StoreState, Boolean> {
    val state: StoreState = try {
        FileStore.readState(this, true)
    } catch (e: Throwable) {
        ReadFailure(coordinator().getVersion(), e)
    }
    // The flag is true on both paths, so callers cannot tell success from failure by it and must
    // inspect the state.
    return Pair(state, true)
}

// A missing file yields a fresh default value unless the file shows up again
suspend fun DataFile.readFile() = try {
    FileInputStream(file).use {
        serializer.readFrom(it)
    }
} catch (e: FileNotFoundException) {
    // A second FileNotFoundException here goes to DataFile.openFailure with the parent directory;
    // any other failure is rethrown unchanged.
    if (file.exists()) {
        try {
            FileInputStream(file).use {
                serializer.readFrom(it)
            }
        } catch (error: Exception) {
            // Only the retry's error reaches this point; the first FileNotFoundException was
            // already handled.
            throw if (error is FileNotFoundException) DataFile.openFailure(file.parent, error) else error
        }
    } else {
        MutablePreferences(true)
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
