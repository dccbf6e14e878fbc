/*
 * Tracks one start time: update copies a group's startSync, or -1 when there is no group, and only
 * update can set it.
 */
package device

/** The synchronised-playback start (startSync) of the group last applied; -1 while none plays synchronised. */
class TimingTracker {
    @Volatile
    var startSync = -1L
        private set

    fun update(group: dto.DeviceGroup?) {
        startSync = group?.startSync ?: -1L
    }
}
