/*
 * Holds the LiveData that the activity and the player screens share through one ViewModel; each
 * volume command pairs a VolumeAction with a level.
 */
package player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import enums.VolumeAction

/**
 * State shared by the activity and the player screens: sync timing, whether it is work time,
 * and volume commands for the background and the main player.
 */
class SharedPlayerViewModel : ViewModel() {
    val syncCalculation = MutableLiveData<SyncCalculation>()
    val workTime = MutableLiveData<Boolean>()
    val bgVolume = MutableLiveData<Pair<VolumeAction, Float>>()
    val mainVolume = MutableLiveData<Pair<VolumeAction, Float>>()
}
