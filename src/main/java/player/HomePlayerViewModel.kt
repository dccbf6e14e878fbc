package player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.SyncRepository
import enums.SyncType
import exceptions.ConnectionException
import kotlinx.coroutines.launch
import model.PlaylistState
import org.koin.core.context.GlobalContext
import java.io.IOException

/**
 * The play-content screen's data: the playlist ([payloads]) from the device's payload
 * (SyncRepository.loadPayload), load failures ([error]; unreachable server as
 * ConnectionException), the session state and sync events.
 */
class HomePlayerViewModel : ViewModel() {
    val payloads = MutableLiveData<PlaylistState>()
    val error = MutableLiveData<Throwable>()
    val sessionExpired = MutableLiveData<Boolean>()
    val syncEvent = MutableLiveData<SyncEvent>()
    /** The start (ms since the epoch) of the group's synced timeline; -1 when the group plays unsynced. */
    val syncStart = MutableLiveData<Long>()

    fun loadPayloads() {
        viewModelScope.launch {
            runCatching { GlobalContext.get().get<SyncRepository>().loadPayload() }
                .onSuccess {
                    syncStart.value = if (it.deviceGroup.syncType == SyncType.SYNC) it.deviceGroup.startSync else -1L
                    payloads.value = PlaylistState.of(it)
                }
                .onFailure { error.value = if (it is IOException) ConnectionException(it.message, it) else it }
        }
    }

    /** Loads the playlist again after a failure. */
    fun onRetry() = loadPayloads()
}
