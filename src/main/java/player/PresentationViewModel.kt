/*
 * Each load runs in viewModelScope and calls ContentSource.get() inside runCatching, so a missing
 * Koin registration reaches error just as a failed load does. Calls do not cancel each other; if
 * two run at once, the last to finish sets the value.
 */
package player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The presentation screen's data: the list of groups, a group picked by id and the device's own
 * presentation ([payloads]); failures go to [error].
 */
class PresentationViewModel : ViewModel() {
    val groups = MutableLiveData<List<DeviceGroup>>()
    val groupById = MutableLiveData<DeviceGroup>()
    val payloads = MutableLiveData<DeviceGroup>()
    val error = MutableLiveData<Throwable>()

    /** Loads the groups list. */
    fun loadGroups() {
        viewModelScope.launch {
            runCatching { ContentSource.get().loadGroups() }
                .onSuccess { groups.value = it }
                .onFailure { error.value = it }
        }
    }

    /** Loads the device's presentation. */
    fun loadPresentation() {
        viewModelScope.launch {
            runCatching { ContentSource.get().loadPresentation() }
                .onSuccess { payloads.value = it }
                .onFailure { error.value = it }
        }
    }

    /**
     * Only groupById changes on success; groups and payloads keep their values.
     */
    fun loadGroupById(id: Long) {
        viewModelScope.launch {
            runCatching { ContentSource.get().loadGroup(id) }
                .onSuccess { groupById.value = it }
                .onFailure { error.value = it }
        }
    }
}
