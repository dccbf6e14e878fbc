/*
 * Plays a playlist on a screen with two ExoPlayers, one for the main content and one for looping
 * background items. A new playlist from homePlayerViewModel.payloads goes to onPayloadsLoaded,
 * which hands it to a DownloadGate. The gate then calls back into startPlayback,
 * playBackgroundContent and the planned-content methods. Sync playlists are timed by
 * SyncCoordinator, and the others by PlaylistAdvancer coroutines held in contentJob. On API levels
 * above M the players are built in onStart and released in onStop; on M and below, onResume and
 * onPause do this instead. releasePlayers detaches the gate and restartDownloadGate reattaches it.
 */
package com.pelmenix.common.presentation.fragments.player

import databinding.SyncOverlayBinding
import adapter.PlayerLogAdapter
import ads.AdsPlaybackManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import android.webkit.WebView
import app.network.NetworkUtils
import app.player.FragmentStateCheck
import app.player.HourlyRefreshLoop
import app.player.PlayContentPlaybackSetup
import app.player.PlaylistAdvancer
import app.player.WebErrorClient
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import slides.SlidesAdapter
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import base.BaseFragment
import com.bumptech.glide.Glide
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import app.util.ApplicationLabel
import com.pelmenix.common.services.worker.AdvertisingWorker
import com.pelmenix.launcher.R
import databinding.FragmentPlayContentBinding
import download.DownloadProvider
import app.enums.ProblemType
import enums.VolumeAction
import exceptions.ConnectionException
import exceptions.MessageException
import extensions.hide
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.logging.LogCategory
import model.PlaylistState
import player.DownloadGate
import player.SyncCoordinator
import app.preferences.AppPreferences
import java.util.concurrent.TimeUnit

class PlayContentFragment : BaseFragment<FragmentPlayContentBinding>(FragmentPlayContentBinding::inflate) {
    /**
     * Main content player. The lambdas given to SyncCoordinator read it without an isInitialized
     * check, so they must not run before it is set.
     */
    lateinit var exoPlayer: ExoPlayer

    /**
     * Background player, built by createPlayer each time the screen starts. releasePlayers
     * releases it, and the next start builds a new one.
     */
    private lateinit var bgExoPlayer: ExoPlayer

    /**
     * Set in onViewCreated from the inflated player layout. The start and stop callbacks forward
     * onResume and onPause to it.
     */
    lateinit var playerView: PlayerView

    private lateinit var layoutParams : LinearLayout.LayoutParams

    /**
     * Index into the contents list for sync playback. SyncCoordinator increments and resets it
     * through lambdas, and onPayloadsLoaded sets it back to 0.
     */
    private var currentIndex = 0

    /**
     * Coroutine that queues planned positions. It is replaced by resetPlannedContent and cancelled
     * in onDestroyView.
     */
    private var plannedJob: Job? = null

    @JvmField
    var contentJob: Job? = null

    /**
     * Timer that moves the background player to its next item when the current item's duration
     * ends.
     */
    private var backgroundJob: Job? = null

    private var syncJob: Job? = null

    /**
     * Set once startPlayback gets past the download gate. SyncCoordinator reads it through a
     * lambda.
     */
    private var playbackStarted = false

    /**
     * Created in onViewCreated. startPlayback reads isContentReady without an init check, so
     * startPlayback must not run earlier.
     */
    lateinit var downloadGate: DownloadGate

    lateinit var syncCoordinator: SyncCoordinator

    /**
     * Released and set to null both in releasePlayers and in onDestroyView.
     */
    var adsLoader: ImaAdsLoader? = null
    /**
     * Created once on first view creation, then reused for every later IMA initialize call.
     */
    var imaSdkSettings: ImaSdkSettings? = null

    private var adsManager: AdsPlaybackManager? = null

    private val adapter by lazy {
        PlayerLogAdapter()
    }

    private var isPaused = false

    private var unusedCounter = 0

    /**
     * A single data source factory shared by the progressive source factory and by createPlayer.
     */
    private val dataSourceFactory by lazy {
        DefaultDataSource.Factory(requireActivity())
    }

    /**
     * Builds the media sources for background items.
     */
    val mediaSourceFactory by lazy {
        ProgressiveMediaSource.Factory(dataSourceFactory)
    }

    /**
     * Planned playlist indices waiting to play. resetPlannedContent fills it, and
     * applyNextPlannedPosition takes from its head.
     */
    val plannedPositions = ArrayDeque<Int>()

    /**
     * Replaced in onPayloadsLoaded. The volume setters write their percent into it.
     */
    private var playlistState = PlaylistState()

    private var problemName = ""

    /**
     * On API levels above M the players are set up when the screen starts, paired with onStop.
     */
    override fun onStart() {
        super.onStart()
        com.bumptech.glide.e_2.b(this, "TTT")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            com.bumptech.glide.e_2.b(this, "TTT")
            // The launch switches straight to Main, so the four setup steps run in order on the
            // main thread. Stage 0, the background player, stage 1 and then the gate restart.
            // playerView.onResume is called without waiting for them.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    PlayContentPlaybackSetup(this@PlayContentFragment, null, 0).invokeSuspend(Unit)
                    bgExoPlayer = createPlayer()
                    PlayContentPlaybackSetup(this@PlayContentFragment, null, 1).invokeSuspend(Unit)
                    restartDownloadGate()
                }
            }
            playerView.onResume()
        }
    }

    /**
     * On API M and below the same setup runs here instead, paired with onPause. Each API level
     * therefore builds and releases its players in exactly one pair of callbacks.
     */
    override fun onResume() {
        super.onResume()
        com.bumptech.glide.e_2.b(this, "TTT")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            com.bumptech.glide.e_2.b(this, "TTT")
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    PlayContentPlaybackSetup(this@PlayContentFragment, null, 0).invokeSuspend(Unit)
                    bgExoPlayer = createPlayer()
                    PlayContentPlaybackSetup(this@PlayContentFragment, null, 1).invokeSuspend(Unit)
                    restartDownloadGate()
                }
            }
            playerView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        com.bumptech.glide.e_2.b(this, "TTT")
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            playerView.onPause()
            releasePlayers()
        }
    }

    override fun onStop() {
        super.onStop()
        com.bumptech.glide.e_2.b(this, "TTT")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onPause()
            releasePlayers()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if preferences is null. A missing key gives null, which the next line
        // treats like 0.
        val storeId: Long? = if (AppPreferences.preferences!!.contains("DEVICE_ID")) {
            AppPreferences.preferences?.getLong("DEVICE_ID", 0L)!!
        } else {
            null
        }
        // Only a positive id is shown. For example, 42 gives "<app name> ID: 42", while 0 or a
        // missing key gives just the app name.
        val deviceId = (storeId ?: 0L).takeIf { it > 0L }

        val appName = ApplicationLabel.of(requireActivity())
        val title = buildString {
            append(appName)
            if (deviceId != null) {
                append(" ID: ")
                append(deviceId)
            }
        }

        binding?.header?.text = title
        binding?.header?.show()
        binding?.rvLog?.itemAnimator = null
        binding?.rvLog?.adapter = adapter
        binding?.slidesRecycler?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        binding?.slidesRecycler?.adapter = slidesAdapter

        // The arguments are positional callbacks, so their order must match DownloadGate's
        // constructor. The last one routes progress to showDownloadProgress.
        downloadGate = DownloadGate(
            requireActivity().applicationContext,
            lifecycleScope,
            { startPlayback(false) },
            { binding?.header?.show() },
            { binding?.header?.hide() },
            { hideLoadingView() },
            { showRetryView() },
            { playBackgroundContent() },
            { resetPlannedContent() },
            { applyNextPlannedPosition() },
            { releasePlayers() },
            { message: String? -> showError(message) },
            ::showDownloadProgress
        )
        // Every player value is read through a lambda, so the coordinator always sees the current
        // exoPlayer field, even after the player is rebuilt.
        syncCoordinator = SyncCoordinator(
            lifecycleScope,
            { exoPlayer.pause() },
            { exoPlayer.play() },
            { exoPlayer.duration },
            { exoPlayer.currentMediaItem?.mediaId ?: "" },
            { exoPlayer.currentPosition },
            { exoPlayer.contentPosition },
            { playbackStarted },
            { currentIndex++ },
            { currentIndex = 0 },
            { timeOffset: Long -> playContentItem(timeOffset) }
        )
        // These accessors return null until the player or view exists, so the coordinator can run
        // before setup finishes.
        syncCoordinator.bind(
            lifecycle,
            { if (this::exoPlayer.isInitialized) exoPlayer else null },
            { if (this::playerView.isInitialized) playerView else null },
            { binding?.let { SyncOverlayBinding(it.llSyncing, it.layoutLoading.root) } },
            { playlistState.playlists.contents }
        )

        // Registers the gate for download events. releasePlayers removes it and
        // restartDownloadGate adds it back.
        DownloadProvider.getTracker(requireActivity().applicationContext).listeners.add(downloadGate)

        // Starts the load. The result arrives later through the payloads observer below.
        homePlayerViewModel.loadPayloads()

        // The group's sync start from its payload becomes the screens' shared timeline.
        observer.StreamObservers.observe(viewLifecycleOwner, homePlayerViewModel.syncStart) { start: Long ->
            if ((sharedViewModel.syncCalculation.value?.startEpochMs ?: -1L) != start) sharedViewModel.syncCalculation.value = player.SyncCalculation(start)
        }
        // The coordinator reacts to each new sync calculation. The observer above writes one only
        // when the start time changes, so an equal start does not retrigger sync.
        observer.StreamObservers.observe(viewLifecycleOwner, sharedViewModel.syncCalculation, syncCoordinator::handleSyncCalculation)

        observer.StreamObservers.observe(viewLifecycleOwner, sharedViewModel.workTime, ::manageWorkTime)

        observer.StreamObservers.observe(viewLifecycleOwner, homePlayerViewModel.payloads, ::onPayloadsLoaded)

        homePlayerViewModel.error.observe(viewLifecycleOwner, Observer(::handleError))

        observer.StreamObservers.observe(viewLifecycleOwner, homePlayerViewModel.sessionExpired, ::onSessionExpiredChanged)

        observer.StreamObservers.observe(viewLifecycleOwner, sharedViewModel.bgVolume, ::setBgVolume)

        observer.StreamObservers.observe(viewLifecycleOwner, sharedViewModel.mainVolume, ::setMainVolume)

        observer.StreamObservers.observe(viewLifecycleOwner, homePlayerViewModel.syncEvent, syncCoordinator::onSyncEvent)

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER

        // The stored problem name picks the layout. BLUE_SCREEN uses the player layout without a
        // surface type, and any other value uses the one with it.
        val problem = AppPreferences.preferences?.getString("problemName", "") ?: ""
        val playerLayout = if (ProblemType.fromName(problem) == ProblemType.BLUE_SCREEN) {
            layoutInflater.inflate(
                R.layout.item_player_without_surface_type, binding?.playerView, false
            )
        } else {
            layoutInflater.inflate(
                R.layout.item_player_with_surface_type, binding?.playerView, false
            )
        }
        // requireViewById throws if the inflated layout has no playerView id.
        this.playerView = playerLayout.requireViewById(R.id.playerView)
        binding?.playerView?.addView(playerLayout)

        // The advertising worker runs every 60 minutes, only when a network connection exists.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val job = PeriodicWorkRequestBuilder<AdvertisingWorker>(
            60,
            TimeUnit.MINUTES
        ).setConstraints(constraints).build()

        val workManager = WorkManager.getInstance(requireActivity().applicationContext)
        // KEEP leaves an already queued unique work as it is, so recreating the view does not
        // restart its schedule.
        workManager.enqueueUniquePeriodicWork(
            AdvertisingWorker::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            job
        )

        workManager
            .getWorkInfosByTagLiveData(AdvertisingWorker::class.java.name)
            .observe(viewLifecycleOwner) { state ->
                Log.e("WORKER", "WORKER state =" + state.toString())
            }

        binding?.let {
            Glide.with(this).asGif().load(R.raw.pelmenix_loading).into(it.loading)
        }

        // The IMA SDK is initialized on each view creation with the same settings object.
        val sdkFactory = ImaSdkFactory.getInstance()
        val context = requireActivity()
        if (imaSdkSettings == null) {
            imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
        }
        sdkFactory.initialize(context, imaSdkSettings!!)
    }

    /**
     * A ConnectionException shows the retry view. A MessageException shows its text and asks the
     * view model to retry. Anything else goes to the base handler.
     */
    override fun handleError(throwable: Throwable) {
        when (throwable) {
            is ConnectionException -> {
                showRetryView()
            }
            is MessageException -> {
                showError(throwable.msg)
                homePlayerViewModel.onRetry()
            }
            else -> {
                super.handleError(throwable)
            }
        }
    }

    fun hideLoadingView() {
        binding?.layoutLoading?.root?.hide()
    }

    /** A gate that releasePlayers let go listens to the downloads again and takes up the playlist, which restarts playback. */
    private fun restartDownloadGate() {
        // Only a released gate is re-added. This stops the listener from being registered twice on
        // the first start, when the gate is fresh.
        if (this::downloadGate.isInitialized && downloadGate.released) {
            DownloadProvider.getTracker(requireActivity().applicationContext).listeners.add(downloadGate)
            downloadGate.update(playlistState)
        }
    }

    /**
     * Stops everything in a fixed order. The gate is detached first so no download callback can
     * restart playback during release. Then the jobs and sync state are cleared, and the view is
     * detached before the players are released. Any exception is logged and not rethrown.
     */
    fun releasePlayers() {
        binding?.header?.show()

        if (this::downloadGate.isInitialized) {
            DownloadProvider.getTracker(requireActivity().applicationContext).listeners.remove(downloadGate)
            downloadGate.release()
        }
        hideLoadingView()
        contentJob?.cancel()
        contentJob = null
        syncJob?.cancel()
        syncJob = null
        backgroundJob?.cancel()
        backgroundJob = null

        if (this::syncCoordinator.isInitialized) {
            syncCoordinator.clear()
        }

        try {
            if (this::playerView.isInitialized) {
                playerView.player = null
            }

            if (this::exoPlayer.isInitialized) {
                exoPlayer.playWhenReady = false
                exoPlayer.release()
            }

            if (this::bgExoPlayer.isInitialized) {
                bgExoPlayer.playWhenReady = false
                bgExoPlayer.release()
            }

            adsLoader?.setPlayer(null)
            adsLoader?.release()
            adsLoader = null

            adsManager?.release()
            adsManager = null
        } catch (e: Exception) {
            com.bumptech.glide.e_2.b(this, "TTT")
            AppLogger.error(LogCategory.STARTUP, TAG, "clear failed", e)
        }
    }

    fun playBackgroundContent() {
        // Until the background player exists, this retries every 3 seconds, each time in a new
        // coroutine.
        if (!this::bgExoPlayer.isInitialized) {
            com.bumptech.glide.e_2.b(this, "TTT")
            lifecycleScope.launch {
                // The background player is not created yet, try again later
                delay(3000)
                playBackgroundContent()
            }
            return
        }

        val items = playlistState.playlists.background.items
        com.bumptech.glide.e_2.b(this, "TTT")
        // An empty background list returns without scheduling, so rotation stops until the gate
        // calls again.
        if (items.isEmpty()) return

        // Rotation survives restarts through preferences. With 3 items and a saved 2, item 2 plays
        // and 3 is stored. On the next call 3 is not below 3, so item 0 plays and 1 is stored.
        val savedPosition = AppPreferences.preferences?.getInt("currentBgPosition", 0) ?: 0
        val index = if (savedPosition < items.size) savedPosition else 0
        val source = MediaItem.fromUri(Uri.parse(items[index].path))
        bgExoPlayer.setMediaSource(mediaSourceFactory.createMediaSource(source))

        bgExoPlayer.prepare()
        bgExoPlayer.playWhenReady = true
        AppPreferences.preferences?.edit()?.apply {
            putInt("currentBgPosition", index + 1)
            apply()
        }
        // The item duration is multiplied by 1000 for delay. For example, 15 becomes 15000 ms,
        // after which the next item plays.
        val duration = items[index].duration * 1000L
        com.bumptech.glide.e_2.b(this, "TTT")
        backgroundJob?.cancel()
        backgroundJob = lifecycleScope.launch {
            delay(duration)
            playBackgroundContent()
        }
    }

    /**
     * When both players exist and the gate reports content ready, a sync playlist is handed to
     * SyncCoordinator on IO and any other playlist to a new PlaylistAdvancer job. If the players
     * exist but content is not ready, this returns silently, and the gate calls
     * startPlayback(false) later.
     */
    fun startPlayback(withPlannedContent: Boolean) {
        if (this::exoPlayer.isInitialized && this::playerView.isInitialized) {
            if (!downloadGate.isContentReady) {
                com.bumptech.glide.e_2.b(this, "TTT")
                return
            }

            playbackStarted = true

            binding?.header?.hide()
            com.bumptech.glide.e_2.b(this, "TTT")

            if (playlistState.playlist.isSync) {
                lifecycleScope.launch(Dispatchers.IO) {
                    syncCoordinator.start()
                }
                return
            }
            contentJob?.cancel()
            // The advancer is given the network state as read at this moment.
            contentJob = lifecycleScope.launch { PlaylistAdvancer(withPlannedContent, this@PlayContentFragment, NetworkUtils.isNetworkAvailable())(this) }
            return
        }
        com.bumptech.glide.e_2.b(this, "TTT")
        // Waits up to 60 s for the gate. It retries only if the gate got ready, so a timeout ends
        // the attempt.
        lifecycleScope.launch {
            // Players are not ready yet, wait for the content and try again
            // Unless another call has started playback meanwhile (its item is not cut short).
            if (awaitDownloadGate() && contentJob?.isActive != true) {
                startPlayback(withPlannedContent)
            }
        }
    }

    /**
     * Called by SyncCoordinator with an offset in milliseconds. It does nothing while sync is
     * still in progress.
     */
    private fun playContentItem(timeOffset: Long) {
        if (syncCoordinator.isSyncInProgress) return
        com.bumptech.glide.e_2.b(this, "TTT")
        val items = playlistState.playlists.contents
        if (items.isNotEmpty()) {
            // The index is clamped to the list. For example, currentIndex 5 with 3 items plays
            // item 2.
            val currentItem = items[currentIndex.coerceAtMost(items.lastIndex)]

            contentJob?.cancel()
            contentJob = lifecycleScope.launch {
                exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(currentItem.path)))
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
                // An offset of 0 starts the item from its beginning, without a seek.
                if (timeOffset != 0L) {
                    exoPlayer.seekTo(timeOffset)
                }
            }
        }
    }

    /**
     * Drops any earlier plan: the job, the queue and the WorkManager work tagged as planned. An
     * empty planned list stops here and leaves the queue empty.
     */
    fun resetPlannedContent() {
        plannedJob?.cancel()
        plannedPositions.clear()
        WorkManager.getInstance(requireActivity().applicationContext).cancelAllWorkByTag(TAG_PLANNED)

        if (playlistState.playlists.planned.isEmpty()) {
            return
        }

        // Runs in the view lifecycle scope, so it ends with the view. For example, 3 planned items
        // queue 0, 1 and 2, and position 0 starts at once.
        plannedJob = viewLifecycleOwner.lifecycleScope.launch {
            plannedPositions.addAll(playlistState.playlists.planned.indices)
            applyNextPlannedPosition()
            // Then each hour's free-plan slots (playsPerHour) queue their items at their times.
            HourlyRefreshLoop(this@PlayContentFragment).run(this)
        }
    }

    /**
     * Takes the head of the queue and stores it as freePlannedPosition, then starts planned
     * playback. An empty queue falls back to regular playback.
     */
    fun applyNextPlannedPosition() {
        val next = if (!plannedPositions.isEmpty()) plannedPositions.removeFirst() else null
        if (next == null) {
            startPlayback(false)
            return
        }
        AppPreferences.preferences?.edit()?.apply {
            putInt("freePlannedPosition", next)
            apply()
        }
        startPlayback(true)
    }

    /**
     * MUTE sets volume 0 but keeps the stored percent, so UNMUTE can restore it. CHANGE_PERCENT
     * stores a truncated percent; 37.8 stores 37 but sets volume 0.378. Before the player exists,
     * every action is dropped.
     */
    fun setBgVolume(pair: Pair<VolumeAction, Float>) {
        if (!this::bgExoPlayer.isInitialized) return

        when (pair.first) {
            VolumeAction.MUTE -> {
                bgExoPlayer.volume = 0f
            }
            VolumeAction.UNMUTE -> {
                bgExoPlayer.volume = playlistState.bgVolume / 100f
            }
            VolumeAction.CHANGE_PERCENT -> {
                playlistState.bgVolume = pair.second.toFloat().toInt()
                bgExoPlayer.volume = pair.second.toFloat() / 100f
            }
        }
    }

    /**
     * Follows the same rules as setBgVolume, but for the main player and playlistState.mainVolume.
     */
    fun setMainVolume(pair: Pair<VolumeAction, Float>) {
        if (!this::exoPlayer.isInitialized) return

        when (pair.first) {
            VolumeAction.MUTE -> {
                exoPlayer.volume = 0f
            }
            VolumeAction.UNMUTE -> {
                exoPlayer.volume = playlistState.mainVolume / 100f
            }
            VolumeAction.CHANGE_PERCENT -> {
                playlistState.mainVolume = pair.second.toFloat().toInt()
                exoPlayer.volume = pair.second.toFloat() / 100f
            }
        }
    }

    /**
     * Shows the header and the progress bar at full opacity, and hides the progress frame, log,
     * player container and install-error frame. It then writes the message in red.
     */
    fun showError(message: String?) {
        binding?.header?.show()
        binding?.loadingProgressBar?.animate()?.cancel()
        binding?.loadingProgressBar?.alpha = 1f
        binding?.loadingProgressBar?.show()

        binding?.flProgress?.hide()

        binding?.etLog?.hide()
        binding?.playerView?.hide()
        binding?.flInstallError?.hide()

        binding?.tvInstallError?.setTextColor(Color.RED)
        binding?.tvInstallError?.text = message
    }

    /**
     * Hides the error layout and brings back the loading layout.
     */
    fun showRetryView() {
        binding?.errorLinearLayout?.hide()
        binding?.layoutLoading?.root?.visibility = View.VISIBLE
    }

    /**
     * Only planned state and the ads loader are cleared here. The players are released in onPause
     * or onStop.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        plannedJob?.cancel()
        plannedJob = null

        plannedPositions.clear()

        adsLoader?.release()
        adsLoader = null
    }

    /**
     * Decoder fallback lets playback use another decoder when the preferred one fails. Extension
     * renderers are switched off, and sources come from the shared data source factory.
     */
    private fun createPlayer(): ExoPlayer {
        val loadControl = DefaultLoadControl()
        val renderersFactory = DefaultRenderersFactory(requireActivity())
            .setEnableDecoderFallback(true)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
        val trackSelector = DefaultTrackSelector(requireActivity())
        val builder = ExoPlayer.Builder(requireActivity())
        val defaultMediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        return builder
            .setMediaSourceFactory(defaultMediaSourceFactory)
            .setLoadControl(loadControl)
            .setRenderersFactory(renderersFactory)
            .setTrackSelector(trackSelector)
            .build()
    }

    /**
     * Polls every 5 s for up to 60 s. If content is ready at once, there is no delay. If it
     * becomes ready at 12 s, it is seen at 15 s. If it never does, the loop ends after 12 waits
     * and returns false.
     */
    suspend fun awaitDownloadGate(): Boolean {
        var totalWaited = 0L
        val interval = 5_000L
        val maxWait = 60_000L
        while (!(downloadGate.isContentReady || totalWaited >= maxWait)) {
            delay(interval)
            totalWaited += interval
        }
        return downloadGate.isContentReady
    }

    /** The playlist being played (PlaylistAdvancer reads it as `state`). */
    val state: PlaylistState get() = playlistState

    /** Path of the item on screen. */
    var currentContent = ""

    /** Unplayable items skipped in a row; when it reaches the list size, play stops with "no data". */
    var skipCount = 0

    /** The image slides of the playlist. */
    val slidesAdapter by lazy { SlidesAdapter() }

    var youTubePlayerView: YouTubePlayerView? = null

    var isYouTubeInitialized = false

    /**
     * Created on the first showWebPage call and reused afterwards.
     */
    private var webView: WebView? = null

    /** Shows or hides the "syncing" badge while the player is moved to the shared timeline. */
    fun showSyncing(syncing: Boolean) {
        binding?.llSyncing?.visibility = if (syncing) View.VISIBLE else View.GONE
    }

    /** Shows [message] in the header (e.g. no item of the playlist may play now). */
    fun showMessage(message: String) {
        binding?.header?.text = message
        binding?.header?.show()
    }

    /** Plays the next item of the free or the regular list, checking that it can play. */
    fun playNext(isFree: Boolean) {
        // Unlike startPlayback, this passes false instead of the current network state.
        contentJob?.cancel()
        contentJob = lifecycleScope.launch { PlaylistAdvancer(isFree, this@PlayContentFragment, false)(this) }
    }

    /** After [delayMillis] the next planned position plays, else the regular list goes on. */
    fun scheduleNext(delayMillis: Long) {
        // Looks for the item on screen among the planned and then the free items. With no match,
        // an empty DownloadItem is used.
        val item = (state.playlist.plannedItems + state.playlist.freeItems).firstOrNull { it.path == currentContent } ?: dto.DownloadItem()
        contentJob = lifecycleScope.launch { FragmentStateCheck(this@PlayContentFragment, item, delayMillis).run() }
    }

    /** Loads [url] in the web view of flWebView (one view, reused); load errors show on the screen. */
    fun showWebPage(url: String) {
        // The first call builds the view with JavaScript enabled and the error client; later calls
        // reuse it. wvLp is read only at that point, so changing it later does not affect the
        // existing view.
        val view = webView ?: WebView(requireContext()).also {
            it.settings.javaScriptEnabled = true
            it.webViewClient = WebErrorClient(player.PlayerCallback(this, 2))
            it.layoutParams = wvLp
            webView = it
        }
        // The container is cleared first, because adding a view that still has a parent throws.
        binding?.webContainer?.removeAllViews()
        binding?.webContainer?.addView(view)
        view.loadUrl(url)
    }

    /** Layout params of the web page view shown for web content. */
    var wvLp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    /** A new playlist: kept, and handed to the download gate, which starts playback once its content is on the device. */
    fun onPayloadsLoaded(state: PlaylistState) {
        // A presentation group is shown by the presentation screen, not played here.
        if (state.playerType == enums.PlayerType.PRESENTATION) {
            val nav = androidx.navigation.fragment.NavHostFragment.findNavController(this)
            // Navigates only from this destination, so a repeated payload does not run the action
            // from another screen.
            if (nav.currentDestination?.id == R.id.playContentFragment) nav.navigate(R.id.action_playContentFragment_to_presentationFragment)
            return
        }
        // The state is stored and the index reset before the gate is updated, because the gate's
        // callbacks read them.
        playlistState = state
        currentIndex = 0
        downloadGate.update(state)
    }

    /** Each item's download percent and the total on the loading view; "ready" once all are there. */
    fun showDownloadProgress(progress: player.DownloadProgress) {
        // A negative percent marks a skipped item. For example, a url ending in "/clip.mp4" at 40f
        // becomes line "1" for clip.mp4 at 40, using the string resources.
        val lines = progress.items.mapIndexed { i, (url, percent) ->
            val name = url.substringAfterLast('/')
            if (percent < 0f) getString(R.string.DownloadItemSkipped, i + 1, name)
            else getString(R.string.DownloadItemProgress, i + 1, name, percent.toInt())
        }
        // When ready, the count shown is the number of items at 100 percent or more. Otherwise the
        // total percent is shown, truncated.
        val total = if (progress.ready) getString(R.string.DownloadReady, progress.items.count { it.second >= 100f })
        else getString(R.string.DownloadTotalProgress, progress.total.toInt())
        binding?.tvLoading?.text = (lines + total).joinToString("\n")
        binding?.loadingProgressBar?.progress = progress.total.toInt()
    }

    /** Outside work time the players stop and the sleep screen shows; back in work time playback restarts. */
    fun manageWorkTime(isWorkTime: Boolean) {
        // Work time starts regular playback. Outside it, the jobs are cancelled and the players
        // are paused, not released, before the sleep screen opens.
        if (isWorkTime) {
            startPlayback(false)
        } else {
            binding?.header?.show()
            contentJob?.cancel()
            backgroundJob?.cancel()
            if (this::exoPlayer.isInitialized) exoPlayer.pause()
            if (this::bgExoPlayer.isInitialized) bgExoPlayer.pause()
            // The sleep screen shows until the next payload update brings the screen back.
            androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.action_playContentFragment_to_sleepFragment)
        }
    }

    /** An expired session stops playback and says so; a renewed one reloads the playlist. */
    fun onSessionExpiredChanged(expired: Boolean) {
        if (expired) {
            // Releasing first detaches the gate, so no download callback restarts playback behind
            // the error.
            releasePlayers()
            showError(getString(R.string.SessionExpired))
        } else {
            homePlayerViewModel.loadPayloads()
        }
    }

    companion object {
        /** The player PlayContentPlaybackSetup's stage 0 builds (the same as the screen's own). */
        @JvmStatic
        fun createPlayer(fragment: PlayContentFragment): ExoPlayer = fragment.createPlayer()

        /**
         * Log tag for failures in releasePlayers.
         */
        private const val TAG = "PlayContentFragment"
        /**
         * Tag under which planned WorkManager work is cancelled in resetPlannedContent.
         */
        private const val TAG_PLANNED = "planned_content_tag"
    }
}
