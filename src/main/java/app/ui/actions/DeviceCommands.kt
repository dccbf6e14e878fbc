/*
 * handle reads the command name from the message map and routes it to one branch; a missing or
 * unknown name falls through the when and does nothing. Volume and restart act at once on the
 * calling thread, device info runs in the activity's lifecycle scope, and screenshot capture calls
 * back into onCapture, which encodes and uploads on coroutines. Exceptions stop at handle's catch
 * or at the coroutines' own catches, and screenshot failures are also reported to the screen
 * model.
 */
package app.ui.actions

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.coroutine.DiagnosticsTask
import app.device.fetchDeviceInfo
import app.device.uploadBody
import app.logging.LogCategory
import app.logging.LogManager
import app.preferences.AppPreferences
import app.screenshot.WindowScreenshotProvider
import callbacks.ScreenshotListener
import com.pelmenix.common.data.remote.request.DeviceInfoRq
import com.pelmenix.common.presentation.MainActivity
import com.pelmenix.common.services.worker.RestartWorker
import device.DeviceInfoCollector
import enums.VolumeAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import player.SharedPlayerViewModel

/**
 * The remote commands the host activity carries out (MessageDispatcher, SessionInterceptor.deviceCommands):
 * VOLUME (action MUTE / UNMUTE / CHANGE_PERCENT with percent: the system volume and the player),
 * SCREENSHOT (the window as a JPEG, uploaded), DEVICE_INFO (sent to the backend), RESTART.
 */
class DeviceCommands(val activity: MainActivity) : ScreenshotListener {

    fun handle(data: Map<String, String>) {
        val command = data["command"]
        try {
            // A missing action becomes "" and valueOf throws, a non-numeric percent throws
            // NumberFormatException, and both are caught below; a missing percent becomes 0. A
            // capture failure is not thrown here but handled by exceptionally, which prefers the
            // wrapped cause's message.
            when (command) {
                "VOLUME" -> volume(VolumeAction.valueOf(data["action"].orEmpty()), data["percent"]?.toFloat() ?: 0f)
                "SCREENSHOT" -> WindowScreenshotProvider(activity, this).capture().exceptionally { error ->
                    activity.screenModel.reportScreenshotError(error.cause?.message ?: error.message.orEmpty())
                    null
                }
                "DEVICE_INFO" -> activity.lifecycleScope.launch { sendDeviceInfo() }
                "RESTART" -> restart()
            }
        } catch (e: Exception) {
            // The try covers only starting the work, so errors inside the launched device-info
            // coroutine or the upload are handled in those methods instead.
            LogManager.warn(LogCategory.MQTT, TAG, "command $command failed: $data", e)
        }
    }

    private fun volume(action: VolumeAction, percent: Float) {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (action) {
            VolumeAction.MUTE -> audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
            VolumeAction.UNMUTE -> audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
            VolumeAction.CHANGE_PERCENT -> {
                // A percent outside 0..100 throws before anything changes, handle's catch logs it,
                // and the player view model keeps its old value.
                require(percent in 0f..100f) { "percent $percent" }
                val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Scales the percent to the stream's steps: 50 percent of a maximum of 15 gives
                // round(7.5) = 8. Flag 0 shows no system volume UI.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(percent * max / 100f), 0)
            }
        }
        // MUTE and UNMUTE also publish the percent, which is 0 when the message had none.
        ViewModelProvider(activity)[SharedPlayerViewModel::class.java].mainVolume.value = action to percent
        // Skipped when the activity has no volume observer; the system volume is already set by
        // then.
        activity.volumeObserver?.onChange(false)
        LogManager.info(LogCategory.MQTT, TAG, "volume $action ${if (action == VolumeAction.CHANGE_PERCENT) "$percent%" else ""}")
    }

    /** The captured window goes up as a JPEG part "file" (DiagnosticsTask 7). */
    override fun onCapture(activity: Activity, bitmap: Bitmap) {
        this.activity.lifecycleScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val encode = DiagnosticsTask(bitmap, null, 7) as suspend CoroutineScope.() -> Any?
                val part = withContext(Dispatchers.Default, encode) as MultipartBody.Part
                this@DeviceCommands.activity.screenModel.syncRepository.uploadBody(part)
                LogManager.info(LogCategory.MQTT, TAG, "screenshot ${bitmap.width}x${bitmap.height} uploaded")
            } catch (e: Exception) {
                LogManager.warn(LogCategory.MQTT, TAG, "screenshot not uploaded", e)
                // The same report path as a failed capture, so the screen model gets one error
                // either way.
                this@DeviceCommands.activity.screenModel.reportScreenshotError(e.message.orEmpty())
            }
        }
    }

    private suspend fun sendDeviceInfo() {
        try {
            @Suppress("UNCHECKED_CAST")
            val total = withContext(Dispatchers.IO, DeviceInfoCollector(2, 3, null) as suspend CoroutineScope.() -> Any?) as Long
            // Bytes available to applications on the data partition, which excludes blocks
            // reserved for the system.
            val free = StatFs(Environment.getDataDirectory().path).availableBytes
            val prefs = AppPreferences.preferences
            val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName.orEmpty()
            activity.screenModel.syncRepository.fetchDeviceInfo(
                DeviceInfoRq(prefs?.getString("androidId", "").orEmpty(), "${Build.MANUFACTURER} ${Build.MODEL}",
                    Build.VERSION.RELEASE, version, prefs?.getBoolean("isRooted", false) == true, free, total)
            )
            LogManager.info(LogCategory.MQTT, TAG, "device info sent")
        } catch (e: Exception) {
            LogManager.warn(LogCategory.MQTT, TAG, "device info not sent", e)
        }
    }

    /** The launcher is closed and brought back by RestartWorker. */
    private fun restart() {
        LogManager.info(LogCategory.MQTT, TAG, "restart")
        // REPLACE keeps only one pending restart when commands repeat, and enqueueing before
        // finish means the work is already queued when the activity ends right after.
        WorkManager.getInstance(activity).enqueueUniqueWork(
            RestartWorker::class.java.name, ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(RestartWorker::class.java)
        )
        activity.finish()
    }

    companion object {
        private const val TAG = "DeviceCommands"
    }
}
