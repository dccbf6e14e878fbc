/*
 * Shows a group's slides, either in a slides recycler or in a media3 PlayerView, with a side list
 * of groups that can be toggled open to pick another group. Data arrives through three
 * presentationViewModel observers set up in onViewCreated. A loaded group goes to setPresentation,
 * which resets the slide index, and updateContent then shows the slide at currentIndex.
 * updateContent defers itself until exoPlayer has been assigned. Player loading is launched in
 * onResume or onStart by SDK level, and releasePlayer runs in the matching onPause or onStop and
 * again in onDestroy, cancelling pending jobs before it frees the player.
 */
package com.pelmenix.common.presentation.fragments.player

import databinding.PresentationBinding
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerView
import runtime.BoundMethodReference1
import runtime.BoundMethodReference0
import runtime.BoundMethodReference2
import app.coroutine.CoroutineBlock
import com.bumptech.glide.e_2
import com.pelmenix.launcher.R
import slides.GroupsAdapter
import slides.ScrollHelper
import app.ui.PlayerBindingFragment
import app.ui.ObserverWrapper
import app.permissions.KeyHandler
import app.player.DelayedFragmentAction
import app.player.DelayedFragmentUpdate
import app.player.PresentationBindingInflater
import app.player.PresentationLoadCoroutine
import app.player.PresentationPlayerSetup
import app.enums.PresentationType
import app.enums.ProblemType
import async.CoroutineUtils
import kotlinx.coroutines.Job
import app.view.fadeOut
import app.view.makeGone
import app.view.makeVisible
import app.view.reveal
import player.DeviceGroup
import app.preferences.AppPreferences
import app.logging.LogCategory
import app.logging.LogManager
import player.media.ForwardingExoPlayer
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.Dispatchers

class PresentationFragment : PlayerBindingFragment<PresentationBinding>(PresentationBindingInflater.INSTANCE) {

    /**
     * Created on first use, which only happens when updateContent positions the slides after a
     * user move to a nonzero index.
     */
    val scrollHelper = lazy { ScrollHelper() }

    /**
     * Not assigned in this class's own code; releasePlayer and updateContent both check
     * ::exoPlayer.isInitialized before touching it.
     */
    lateinit var exoPlayer: ForwardingExoPlayer
    /**
     * Assigned in onViewCreated, which runs before onStart and onResume, so the lifecycle
     * callbacks that call playerView.onPause or onResume find it set.
     */
    lateinit var playerView: PlayerView

    /**
     * Pending timer for timed presentations. updateContent cancels the previous job before
     * launching a new one, so this field holds at most one live timer.
     */
    @JvmField var loadJob: Job? = null
    /**
     * Cancelled and cleared together with loadJob in releasePlayer.
     */
    var refreshJob: Job? = null

    /**
     * Index into presentation.items. setPresentation resets it to 0, and updateContent wraps it:
     * with 5 items, 5 becomes 0 and -1 becomes 4.
     */
    @JvmField var currentIndex: Int = 0
    /**
     * The setter is exposed to Java as assignPresentation; setPresentation replaces this value for
     * each loaded group.
     */
    @set:JvmName("assignPresentation") var presentation = DeviceGroup()
    var currentTitle: String = ""

    /**
     * Built on first access; the rest of the class reads it through getGroupsAdapter.
     */
    @get:JvmName("groupsAdapterValue") private val groupsAdapter by lazy { GroupsAdapter() }

    /**
     * True means the next onClickToggleLayout shows the groups list; false means it hides it.
     */
    @JvmField var toggled: Boolean = true
    var lastPosition: Long = -1
    /**
     * Adapter position of the last picked group; the toggle scrolls to it and focuses it.
     */
    var savedIndex: Int = 0

    override fun onPause() {
        super.onPause()
        e_2.b(this, "TTT")
        // Setup and release are split by Util.SDK_INT: at most 23 uses onResume/onPause, above 23
        // onStart/onStop, so only one pair builds and frees the player.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * Counterpart of onPause when Util.SDK_INT is at most 23: the player is loaded here and released there.
     */
    override fun onResume() {
        super.onResume()
        e_2.b(this, "TTT")
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            e_2.b(this, "TTT")
            // Launched on the IO dispatcher; playerView.onResume runs right after without waiting
            // for the load to finish.
            CoroutineUtils.launch(lifecycleScope, Dispatchers.IO, null, PresentationLoadCoroutine(this, null, 0), 2)
            playerView.onResume()
        }
    }

    /**
     * Counterpart of onStop when Util.SDK_INT is above 23: the player is loaded here and released there.
     */
    override fun onStart() {
        super.onStart()
        e_2.b(this, "TTT")
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            e_2.b(this, "TTT")
            CoroutineUtils.launch(lifecycleScope, Dispatchers.IO, null, PresentationLoadCoroutine(this, null, 0), 2)
            playerView.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        e_2.b(this, "TTT")
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onPause()
            releasePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs on IO while the layout below is inflated. If exoPlayer is not yet set,
        // updateContent(false) defers itself.
        CoroutineUtils.launch(lifecycleScope, Dispatchers.IO, null, PresentationPlayerSetup(this, null, 6), 2)
        updateContent(false)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        // A null preferences object or a missing key both give a string through orEmpty, so
        // fromValue always receives a non-null name.
        val problemName = AppPreferences.preferences?.getString("problemName", "").orEmpty()

        // The blue screen problem needs a player layout without a surface view
        val playerLayout = when (ProblemType.fromValue(problemName)) {
            ProblemType.BLUE_SCREEN -> {
                layoutInflater.inflate(R.layout.item_player_without_surface_type, binding?.playerContainer, false)
            }

            else -> {
                layoutInflater.inflate(R.layout.item_player_with_surface_type, binding?.playerContainer, false)
            }
        }
        // requireViewById throws if the inflated layout has no playerView. The field is set here
        // before the layout is attached and before any lifecycle callback uses it.
        playerView = playerLayout.requireViewById(R.id.playerView)
        binding?.playerContainer?.addView(playerLayout)

        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed. Each observer
        // forwards the value to the named method of this fragment.
        presentationViewModel.groups.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                BoundMethodReference1(
                    1, this, PresentationFragment::class.java, "onLoadedGroups",
                    "onLoadedGroups(Landroidx/paging/PagingData;)V", 0, 27
                ),
                1
            )
        )

        presentationViewModel.groupById.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                BoundMethodReference1(
                    1, this, PresentationFragment::class.java, "onLoadedGroupById",
                    "onLoadedGroupById(Lcom/pelmenix/common/data/remote/dto/DeviceGroupDto;)V", 0, 28
                ),
                1
            )
        )

        presentationViewModel.payloads.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                BoundMethodReference1(
                    1, this, PresentationFragment::class.java, "onPayloadsLoaded",
                    "onPayloadsLoaded(Lcom/pelmenix/common/data/remote/dto/PayloadDto;)V", 0, 29
                ),
                1
            )
        )

        binding?.groupsRecycler?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        binding?.groupsRecycler?.adapter = getGroupsAdapter()
        // Rows are rebound in place when the selection changes, so the focused row keeps the focus.
        (binding?.groupsRecycler?.itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.supportsChangeAnimations = false

        // Row clicks call onClickItem with the group and its position; the refresh row calls
        // onClickRefresh.
        getGroupsAdapter().onItemClick = BoundMethodReference2(
            2, this, PresentationFragment::class.java, "onClickItem",
            "onClickItem(Lcom/pelmenix/common/data/remote/response/PresentationGroupsResponse;I)V", 0, 2
        )
        getGroupsAdapter().onRefreshClick = BoundMethodReference0(
            0, this, PresentationFragment::class.java, "onClickRefresh", "onClickRefresh()V", 0, 3
        )

        // The root view must be focusable in touch mode to hold focus and pass key events to
        // KeyHandler; onClickToggleLayout gives focus back to it when the list closes.
        view.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(KeyHandler(this@PresentationFragment, 1))
        }
    }

    /**
     * Both jobs are cancelled first, so no pending timer or refresh runs against a released
     * player. A failure in stop or release is logged, not thrown, so the lifecycle callback that
     * called this still completes.
     */
    fun releasePlayer() {
        loadJob?.cancel(null)
        loadJob = null
        refreshJob?.cancel(null)
        refreshJob = null

        try {
            if (::exoPlayer.isInitialized) {
                exoPlayer.playWhenReady = false
                exoPlayer.release()
            }
        } catch (exception: Exception) {
            e_2.b(this, "TTT")
            LogManager.error(LogCategory.STARTUP, "PresentationFragment", "clear failed", exception)
        }
    }

    fun getGroupsAdapter(): GroupsAdapter {
        return groupsAdapter
    }

    /**
     * Does nothing for an empty slide list. Without a player it relaunches itself through
     * DelayedFragmentUpdate with the same fromUser value. Otherwise it wraps the index, scrolls to
     * the slide, records its title, restarts the timer for timed presentations, and switches views
     * by slide type.
     */
    fun updateContent(fromUser: Boolean) {
        val items = presentation.items

        if (items.isNotEmpty()) {
            // Wait for the player to be created before showing a slide
            if (!::exoPlayer.isInitialized) {
                e_2.b(this, "TTT")
                CoroutineUtils.launch(lifecycleScope, null, null, DelayedFragmentUpdate(this, fromUser, null, 3), 3)
            }

            else {
                items.toString()
                e_2.b(this, "TTT")
                items.size
                e_2.b(this, "TTT")
                e_2.b(this, "TTT")

                if (currentIndex >= items.size) {
                    currentIndex = 0
                }

                else if (currentIndex < 0) {
                    currentIndex = items.size - 1
                }

                e_2.b(this, "TTT")

                // A user move to a nonzero slide goes through scrollHelper.setupLayoutManager; the
                // !! throws if binding is null at that point. Every other case uses a plain
                // scrollToPosition.
                if (fromUser && currentIndex != 0) {
                    scrollHelper.value.setupLayoutManager(
                        binding?.slidesRecycler!!,
                        currentIndex,
                        requireContext()
                    )
                }

                else {
                    binding?.slidesRecycler?.scrollToPosition(currentIndex)
                }

                currentTitle = items[currentIndex].title
                e_2.b(this, "TTT")
                Objects.toString(items[currentIndex])
                e_2.b(this, "TTT")

                // The wait uses presentation.duration, and the previous timer is cancelled first
                // so only one is ever pending.
                if (presentation.type == PresentationType.PRESENTATION_WITH_TIME) {
                    val waitTime = presentation.duration
                    e_2.b(this, "TTT")
                    loadJob?.cancel(null)
                    loadJob = CoroutineUtils.launch(lifecycleScope, null, null, DelayedFragmentAction(this, waitTime, null), 3)
                }

                // Views shown for the slide type, by its ordinal
                when (items[currentIndex].type.ordinal) {
                    // The slide is shown in the slides recycler: playback stops, the player view
                    // is hidden, and the message and placeholder fade out over 500 ms.
                    0 -> {
                        exoPlayer.playWhenReady = false
                        playerView.makeGone()
                        binding?.playerContainer?.reveal()
                        binding?.slidesRecycler?.reveal()
                        binding?.messageLayout?.fadeOut(500)
                        binding?.placeholderView?.fadeOut(500)
                    }

                    // The player replaces the slides recycler, and a load coroutine is started on
                    // IO.
                    1 -> {
                        playerView.makeVisible()
                        binding?.playerContainer?.reveal()
                        binding?.slidesRecycler?.fadeOut(500)
                        binding?.placeholderView?.fadeOut(500)
                        binding?.messageLayout?.fadeOut(500)
                        CoroutineUtils.launch(lifecycleScope, Dispatchers.IO, null, PresentationLoadCoroutine(this, null, 2), 2)
                    }

                    2 -> {
                        playerView.makeVisible()
                        binding?.playerContainer?.reveal()
                        binding?.slidesRecycler?.fadeOut(500)
                        binding?.messageLayout?.fadeOut(500)
                        binding?.placeholderView?.fadeOut(500)
                        // Unlike case 1, this launch passes no dispatcher and a different mode
                        // argument to PresentationLoadCoroutine.
                        CoroutineUtils.launch(lifecycleScope, null, null, PresentationLoadCoroutine(this, null, 1), 3)
                    }

                    // The remaining slide types change no views
                    3, 4, 5, 6, 7, 8 -> {}
                }
            }
        }
    }

    /**
     * Opens the groups list when toggled is true and closes it otherwise, so focus moves between
     * the list and the root view.
     */
    fun onClickToggleLayout() {
        if (toggled) {
            toggled = false
            binding?.groupsRecycler?.makeVisible()
            // Rebinds the saved row so it reflects the current selection before it gains focus.
            getGroupsAdapter().notifyItemChanged(savedIndex)
            binding?.groupsRecycler?.scrollToPosition(savedIndex)
            // The D-pad moves through the list from the saved group (its row takes the focus).
            binding?.groupsRecycler?.post { binding?.groupsRecycler?.findViewHolderForAdapterPosition(savedIndex)?.itemView?.requestFocus() }
        }

        else {
            toggled = true
            // The selection marker is reset to savedIndex as the list closes.
            getGroupsAdapter().selectedPosition = savedIndex
            binding?.groupsRecycler?.makeGone()
            // Gives focus back to the root view so its KeyHandler receives keys again.
            view?.requestFocus()
        }
    }

    /**
     * Replaces the current group and restarts at slide 0. A non-empty group passes its slide
     * titles, in order, to a background block. An empty group shows a red not-found message and
     * hides both the player and the content.
     */
    fun setPresentation(item: DeviceGroup) {
        // The cast throws if the loading container is not a FrameLayout.
        binding?.let { (it.loadingLayout.container as FrameLayout).makeGone() }

        presentation = item
        currentIndex = 0

        if (item.items.isNotEmpty()) {
            val titles = ArrayList<String>()
            for (slide in item.items) {
                titles.add(slide.title)
            }
            CoroutineUtils.launch(lifecycleScope, Dispatchers.IO, null, CoroutineBlock(this, titles, item, null, 5), 2)
        }

        else {
            binding?.messageLayout?.makeVisible()
            binding?.playerContainer?.makeGone()

            CoroutineUtils.launch(lifecycleScope, Dispatchers.IO, null, PresentationPlayerSetup(this, null, 4), 2)

            // For a group named Lobby, the text is the DataNotFound string, a space, then Lobby.
            val errorPlaylistMessage = getString(R.string.DataNotFound) + " " + item.name

            binding?.let { viewBinding ->
                viewBinding.messageText.apply {
                    viewBinding.messageLayout.makeVisible()
                    viewBinding.contentLayout.makeGone()
                    viewBinding.playerContainer.makeGone()
                    this.setTextColor(Color.RED)
                    this.text = errorPlaylistMessage
                }
            }
        }
    }

    /** URL of the current video slide (the player source is built from it). */
    @JvmField var mediaUrl: String = ""

    fun onLoadedGroups(groups: List<DeviceGroup>) {
        getGroupsAdapter().submit(groups)
    }

    /**
     * A group loaded by id and a loaded payload both go through setPresentation, so they are shown
     * the same way.
     */
    fun onLoadedGroupById(group: DeviceGroup) {
        setPresentation(group)
    }

    fun onPayloadsLoaded(group: DeviceGroup) {
        setPresentation(group)
    }

    /** A group picked in the list: it becomes the saved position, the list closes and the group loads. */
    fun onClickItem(group: DeviceGroup, position: Int) {
        savedIndex = position
        getGroupsAdapter().selectedPosition = position
        // toggled is false only while the list is open, so the list is closed only if it was
        // showing.
        if (!toggled) onClickToggleLayout()
        // The result comes back through the groupById observer to onLoadedGroupById.
        presentationViewModel.loadGroupById(group.id)
    }

    /** Reloads the groups list and the device's presentation. */
    fun onClickRefresh() {
        // The groups list comes back through the groups observer to onLoadedGroups.
        presentationViewModel.loadGroups()
        presentationViewModel.loadPresentation()
    }

    override fun onDestroy() {
        e_2.b(this, "TTT")
        // Runs before super.onDestroy and also cancels any jobs left pending after onPause or
        // onStop.
        releasePlayer()
        super.onDestroy()
    }
}
