/*
 * Checks that SyncCoordinator turns a timeline start time and the current clock into a playlist
 * item and offset on a Robolectric ExoPlayer. It also checks that a calculation without a timeline
 * goes to the fragment's own item, and that PlayerReadyWait ends on a player error but not on a
 * timeout. The coordinator is built from lambdas over the shared player and bound to a lifecycle
 * with suppliers for the player, overlay binding and playlist. Its clock is swapped after bind.
 * Work runs on the main dispatcher, so each assert follows an idle of the main looper.
 */
package com.pelmenix.launcher.sync

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withTimeoutOrNull
import androidx.media3.common.MediaItem
import app.player.PlayerReadyWait
import java.time.Duration
import model.MediaType
import model.PlaylistItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.SyncCalculation
import player.SyncCoordinator

/** SyncCoordinator starting a synced playlist from the wall clock on a real ExoPlayer. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SyncCoordinatorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val player = ExoPlayer.Builder(app).build()
    /**
     * Dispatchers.Main posts to Robolectric's main looper, so nothing the scope launches runs
     * until the test idles that looper.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun release() {
        // The scope is cancelled before the player is released, so pending coroutine work no
        // longer reaches a released player.
        scope.cancel()
        player.release()
    }

    @Test
    fun theStartOffsetFromTheClockLandsOnItsItemAndPositionAndTheSyncTakesOver() {
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread checks, so the test can hand the
            // registry over freely.
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        val overlay = View(app).apply { visibility = View.GONE }
        val loading = View(app)
        // Counts calls of the last constructor lambda, which is the fragment's own item. It must
        // stay 0 while a timeline exists.
        var fragmentItems = 0
        // Pause, play, duration and both positions go straight to the shared player; the other
        // lambdas return fixed values.
        val coordinator = SyncCoordinator(
            scope, { player.pause() }, { player.play() }, { player.duration }, { "" }, { player.currentPosition },
            { player.contentPosition }, { true }, { 0 }, { }, { fragmentItems++ }
        )
        coordinator.bind(owner.lifecycle, { player }, { null }, { databinding.SyncOverlayBinding(overlay, loading) }, {
            listOf(
                PlaylistItem("file:///a.png", 10, MediaType.IMAGE),
                PlaylistItem("file:///b.mp4", 20, MediaType.VIDEO),
                PlaylistItem("file:///c.png", 30, MediaType.IMAGE)
            )
        })
        // The timeline started at 1 000 000 ms; 75 s later is 15 s into the second loop: item 2, 5 s in.
        coordinator.clock = { 1_075_000L }
        // The loop is 10 + 20 + 30 = 60 s long, and 75 000 − 60 000 = 15 000 ms into it. Item 0
        // covers 0 to 10 000, so the start lands on item 1 at 5 000.
        coordinator.handleSyncCalculation(SyncCalculation(1_000_000L))
        // idle() runs the queued main-thread work without advancing the clock, so the position
        // read below is still exactly the start offset.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, fragmentItems)
        assertTrue(coordinator.isSyncInProgress)
        // One media item per playlist entry, so the coordinator loaded the whole list rather than
        // the single item it starts on.
        assertEquals(3, player.mediaItemCount)
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(5_000L, player.currentPosition)
        assertTrue(player.playWhenReady)
        // Joined late: muted until the first check finds it in step, then the sound and the picture come back.
        assertEquals(1f, player.volume, 0f)
        assertEquals(View.GONE, overlay.visibility)
        // The loading view starts VISIBLE, which is View's default, so GONE here means the
        // coordinator hid it.
        assertEquals(View.GONE, loading.visibility)

        // Without a timeline the fragment plays its own item.
        coordinator.handleSyncCalculation(SyncCalculation(-1L))
        shadowOf(Looper.getMainLooper()).idle()
        // The count goes from 0 to 1: the start time of -1 sent playback to the fragment's item
        // once.
        assertEquals(1, fragmentItems)
    }

    @Test
    fun aPlayerErrorEndsTheWaitForReadyAndATimeoutLeavesItWaiting() {
        // No media: the player stays idle, so the bounded wait runs out.
        val idle = scope.async { withTimeoutOrNull(300L, PlayerReadyWait(player, 1)) }
        // The timeout runs on the looper's virtual time, so advancing 400 ms is enough to pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(idle.isCompleted)
        assertEquals(null, idle.getCompleted())

        // A file that does not exist makes preparation fail, which sets playerError.
        player.setMediaItem(MediaItem.fromUri("file:///missing/clip.mp4"))
        player.prepare()
        val failing = scope.async { withTimeoutOrNull(60_000L, PlayerReadyWait(player, 1)) }
        // Loading and the error happen on ExoPlayer's own threads. So each round idles the main
        // looper and then sleeps in real time, for at most 100 rounds, until the error reaches the
        // main thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (failing.isCompleted) break
            Thread.sleep(50)
        }
        assertTrue(player.playerError != null)
        // Unit rather than null: the wait returned on the error long before the 60 s timeout.
        assertEquals(Unit, failing.getCompleted())
    }
}
