/*
 * Times a device-info fetch with elapsedRealtime and hands both times with the result to
 * InstanceTimer, and updates the timing tracker from the group for a start time.
 */
package device

import android.os.SystemClock
import app.instance.InstanceTimer
import device.LogManager

internal object LogTimingCollector {
    suspend fun measureDeviceInfo(manager: LogManager): Any {
        val start = SystemClock.elapsedRealtime()
        val info = manager.repository.fetchDeviceInfo()
        val end = SystemClock.elapsedRealtime()
        // A blank token leaves the previously stored deviceToken unchanged.
        if (!info.token.isBlank()) {
            manager.deviceToken = info.token
        }
        return InstanceTimer.record(start, end, info)
    }

    suspend fun applyGroup(manager: LogManager, startTime: Long) {
        val group = manager.repository.groupFor(startTime)
        manager.timingTracker.update(group)
    }
}
