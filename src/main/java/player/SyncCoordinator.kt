/*
 * On each start, decides whether to play in sync or to hand off to playItem, and owns at most one
 * load job and one PlaybackSyncer at a time. A start with a timeline takes the playlist item and
 * offset from the shared clock, creates a syncer anchored at the timeline's start and launches the
 * playlist load on Main. stop cancels both but keeps the timeline, and handleSyncCalculation and
 * onSyncEvent restart through stop and start. bind must supply a player and a lifecycle first;
 * otherwise every start falls back to playItem(0).
 */
package player

import databinding.SyncOverlayBinding
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlaybackSyncer
import app.player.PlaylistLoadCoroutine
import app.player.SyncConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.PlaylistItem

/** Shared timing for synchronised screens: every screen plays as if the playlist started at [startEpochMs]. */
class SyncCalculation(val startEpochMs: Long)

/** A sync command from the backend: RESTART plays the playlist from its first item. */
class SyncEvent(val type: Type) {
    enum class Type { RESTART }
}

/**
 * Plays the play-content screen's playlist, in lockstep with the other screens of the group when
 * a sync timeline is known (a [SyncCalculation]): it loads the whole playlist into the player at the
 * item and position the wall clock gives (PlaylistLoadCoroutine) and keeps it there with a
 * [PlaybackSyncer]. Without a timeline it hands playback to the fragment (playItem). The ten
 * lambdas are the fragment's player callbacks: pause/play, duration, media id, positions, whether
 * playback started, the playlist index steps and playItem(offsetMs); [bind] adds the player, its
 * view, the sync overlay and the playlist.
 */
class SyncCoordinator(
    private val scope: CoroutineScope,
    private val pause: () -> Unit,
    private val play: () -> Unit,
    private val duration: () -> Long,
    private val mediaId: () -> String,
    private val currentPosition: () -> Long,
    private val contentPosition: () -> Long,
    private val playbackStarted: () -> Boolean,
    private val nextIndex: () -> Any?,
    private val resetIndex: () -> Unit,
    private val playItem: (Long) -> Unit
) {
    private var lifecycle: Lifecycle? = null
    private var player: () -> ExoPlayer? = { null }
    private var playerView: () -> View? = { null }
    private var overlay: () -> SyncOverlayBinding? = { null }
    private var items: () -> List<PlaylistItem> = { emptyList() }

    /** The clock the screens share (ms since the epoch). */
    var clock: () -> Long = System::currentTimeMillis

    private var calculation: SyncCalculation? = null
    private var syncer: PlaybackSyncer? = null
    private var loadJob: Job? = null

    /** True while the playlist is loaded or kept in sync; the fragment then loads no item itself. */
    val isSyncInProgress: Boolean
        get() = loadJob?.isActive == true || syncer?.active == true

    fun bind(
        lifecycle: Lifecycle,
        player: () -> ExoPlayer?,
        playerView: () -> View?,
        overlay: () -> SyncOverlayBinding?,
        items: () -> List<PlaylistItem>
    ) {
        this.lifecycle = lifecycle
        this.player = player
        this.playerView = playerView
        this.overlay = overlay
        this.items = items
    }

    /** Starts playback: in sync when a timeline is known, else from the fragment's current item. */
    fun start() {
        scope.launch(Dispatchers.Main) {
            val calc = calculation
            // Already playing in sync: a repeated start keeps it.
            if (calc != null && isSyncInProgress) return@launch
            // Also falls back when startSynced finds no player, no lifecycle or no positive total
            // duration.
            if (calc == null || !startSynced(calc)) playItem(0L)
        }
    }

    /** A new timeline (startEpochMs < 0: none); running playback moves onto it. */
    fun handleSyncCalculation(value: SyncCalculation) {
        // A negative start clears the timeline, so the next start plays unsynced.
        calculation = value.takeIf { it.startEpochMs >= 0L }
        // Before playback has started, only the timeline is stored, and the first start uses it.
        if (!playbackStarted()) return
        // stop runs at once while start is launched on Main, so when start checks
        // isSyncInProgress, the old load and syncer are gone and it joins the new timeline.
        stop()
        pause()
        start()
    }

    fun onSyncEvent(event: SyncEvent) {
        when (event.type) {
            // With a timeline, restart goes through start, which takes the position from the clock
            // again, so the screen rejoins the group rather than going to item 0.
            SyncEvent.Type.RESTART -> if (calculation != null) {
                stop()
                start()
            } else scope.launch(Dispatchers.Main) {
                resetIndex()
                playItem(0L)
            }
        }
    }

    /** Stops the synced playback (the timeline is kept for the next start). */
    fun clear() = stop()

    private fun stop() {
        loadJob?.cancel()
        loadJob = null
        syncer?.let {
            it.active = false
            it.syncJob?.cancel()
        }
        syncer = null
    }

    /**
     * Loads the playlist at the clock's position: with items of 10, 20 and 30 s started at 0 and the
     * clock at 75 s (15 s into the second loop), item 1 from 5 s. False when there is nothing to lock.
     */
    private fun startSynced(calc: SyncCalculation): Boolean {
        val exo = player() ?: return false
        // Durations are in seconds and are multiplied by 1000 to compare with clock milliseconds.
        val list = items().map { SyncItem(it.path, it.duration, it.mediaType) }
        val total = list.sumOf { it.duration * 1000L }
        // This also covers an empty list, for which the loop below would have no item to stop at.
        if (total <= 0L) return false
        // Stops any previous syncer first, so at most one keeps the player in step.
        stop()
        val volume = exo.volume
        // With no lifecycle bound, this returns false after the stop above, and start plays
        // unsynced.
        val lifecycleScope = androidx.lifecycle.LifecycleBoundScope(lifecycle ?: return false, scope.coroutineContext)
        val s = PlaybackSyncer(
            lifecycleScope,
            { overlay() },
            { playerView() },
            { exo },
            { list },
            { clock() },
            { mediaId() },
            { playbackStarted() },
            // Run once in step: the sound muted while catching up comes back.
            { exo.volume = volume },
            { nextIndex },
            SyncConfig()
        )
        s.anchorTimeMs = calc.startEpochMs
        syncer = s
        val now = clock()
        // mod keeps the result between 0 and total even when the clock is before the timeline
        // start: 10 s early on a playlist of 10, 20 and 30 s items gives 50 s, which the loop
        // turns into item 2 at 20 s.
        var into = (now - calc.startEpochMs).mod(total)
        var index = 0
        // Always ends, since into stays below total; an item of zero length is always skipped.
        while (into >= list[index].duration * 1000L) {
            into -= list[index].duration * 1000L
            index++
        }
        Log.i("SYNC", "joining the synced playlist at item ${index + 1} of ${list.size}, $into ms in (clock $now, timeline start ${calc.startEpochMs})")
        overlay()?.syncingView?.visibility = View.VISIBLE
        loadJob = scope.launch(Dispatchers.Main) {
            // now - into is the wall-clock time at which the chosen item's start falls: 5 s before
            // now for an item joined 5 s in.
            PlaylistLoadCoroutine(s, now - into, list, exo, index).invoke(this)
        }
        // Returns true as soon as the load is launched, before the playlist is in the player.
        return true
    }
}
