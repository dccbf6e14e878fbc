/*
 * Screen state for the host activity: it tracks whether the default network offers internet,
 * reports volume changes to the backend through SyncRepository, and passes problem and error
 * reports on to collectors. start must be called to begin network watching, and onCleared
 * unregisters the callback again.
 */
package settings

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.sendSoundInfo
import app.logging.LogCategory
import app.logging.LogManager
import app.repository.SyncRepository
import app.secure.token.TokenWriter
import com.pelmenix.common.data.remote.request.SoundInfoRq
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The host activity's screen model (MainActivity.screenModel): the device's sound state reported
 * to the backend, the network state, and the problems shown to the user (problem devices, their
 * errors, screenshot errors).
 */
class SettingsViewModel(
    val syncRepository: SyncRepository,
    val tokenWriter: TokenWriter
) : ViewModel() {

    /**
     * No replay and one slot that drops the oldest, so emitting never waits, a late collector
     * misses earlier events, and an unconsumed event is replaced by the next.
     */
    private val _problemDevices = events<List<String>>()
    private val _problemDeviceError = events<String>()
    private val _screenshotError = events<String>()
    /**
     * Starts true, so the screen shows online until start has read the real state.
     */
    private val _networkStateChanges = MutableStateFlow(true)

    /** Names of devices reported with a problem. */
    val problemDevices: SharedFlow<List<String>> = _problemDevices

    /** Message of a failed problem-device report. */
    val problemDeviceError: SharedFlow<String> = _problemDeviceError

    /** True while the device has a validated network connection. */
    val networkStateChanges: StateFlow<Boolean> = _networkStateChanges

    /** Message of a failed screenshot capture or upload. */
    val screenshotError: SharedFlow<String> = _screenshotError

    /** Last volume reported: percent of the maximum and whether the stream is muted. */
    var volumePercent: Int = -1
        /**
         * -1 means nothing has been recorded yet, so the first real percent is never skipped as
         * unchanged.
         */
        private set
    var muted: Boolean = false
        private set

    private var connectivity: ConnectivityManager? = null
    /**
     * Every callback re-reads the active network instead of using the one passed in, so the flag
     * follows the default network whichever event fired.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()
        override fun onLost(network: Network) = update()
        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) = update()
    }

    /** Starts watching the network (once); networkStateChanges follows it from now on. */
    fun start() {
        if (connectivity != null) return
        // Needs a Context definition in the global Koin container; otherwise Koin throws here.
        val context = GlobalContext.get().get<Context>()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivity = manager
        // Read once before registering, so the flag is right before the first callback arrives.
        update()
        manager.registerDefaultNetworkCallback(networkCallback)
    }

    private fun update() {
        val manager = connectivity ?: return
        val caps = manager.getNetworkCapabilities(manager.activeNetwork)
        // Example: an active network with the INTERNET capability gives true; no active network
        // leaves caps null and gives false.
        _networkStateChanges.value = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /** The volume at start: recorded and reported. */
    fun setVolume(percent: Int, isMuted: Boolean) = updateVolume(percent, isMuted)

    /** A volume change: recorded and, when it differs and the device is registered, reported. */
    fun updateVolume(percent: Int, isMuted: Boolean) {
        // Example: (50, false) twice in a row is sent once; (50, true) next differs and is sent
        // again.
        if (percent == volumePercent && isMuted == muted) return
        volumePercent = percent
        muted = isMuted
        // The values are stored before this check, so they change even when nothing is sent.
        if (tokenWriter.credentials.accessToken.isNullOrEmpty()) return
        // Each change launches its own request in viewModelScope, which ends with the view model.
        viewModelScope.launch {
            try {
                // Example: (30, true) sends SoundInfoRq("OFF", 30); the percent goes unchanged
                // even when muted.
                syncRepository.sendSoundInfo(SoundInfoRq(if (isMuted) SOUND_OFF else SOUND_ON, percent))
            } catch (e: Exception) {
                // A failure is logged and not retried.
                LogManager.warn(LogCategory.NETWORK, TAG, "sound info not sent: ${e.message}", e)
            }
        }
    }

    /** Reports devices with a problem (shown by the host activity). */
    fun reportProblemDevices(names: List<String>) {
        // tryEmit never waits on this buffer; without a collector the list is lost.
        _problemDevices.tryEmit(names)
    }

    fun reportProblemDeviceError(message: String) {
        _problemDeviceError.tryEmit(message)
    }

    fun reportScreenshotError(message: String) {
        _screenshotError.tryEmit(message)
    }

    override fun onCleared() {
        connectivity?.unregisterNetworkCallback(networkCallback)
        // Clearing the manager lets update return early and lets start register again.
        connectivity = null
    }

    companion object {
        private const val TAG = "SettingsViewModel"
        const val SOUND_ON = "ON"
        const val SOUND_OFF = "OFF"

        private fun <T> events() = MutableSharedFlow<T>(0, 1, BufferOverflow.DROP_OLDEST)
    }
}
