/*
 * Checks the play-content screen's player setup as it happens when the fragment is added to a
 * running activity. The tests cover which player ends up on the view, how it is configured, and
 * how view-scoped observers and the content job are released. startedScreen hosts the fragment and
 * advances the main looper 500 ms so the start-up stages finish before any assertion. The wait
 * helpers are run against a reflection proxy that answers only its playback state.
 */
package com.pelmenix.launcher.play

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayContentPlaybackSetup
import app.player.waitForEnded
import app.player.waitForReady
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** The play-content screen's player setup (PlayContentPlaybackSetup), as the screen runs it when it starts. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSetupTest {
    private fun startedScreen(): PlayContentFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = PlayContentFragment()
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // advanced.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return screen
    }

    @Test
    fun startingTheScreenBuildsThePlayerAndWiresItToTheView() {
        val screen = startedScreen()
        val player = screen.exoPlayer
        // Stage 0 built it, stage 1 cropped it to the screen, left it paused and bound it to the view.
        assertSame(player, screen.playerView.player)
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, player.videoScalingMode)
        assertFalse(player.playWhenReady)
    }

    @Test
    fun theViewsObserversGoWithItsView() {
        val screen = startedScreen()
        // The view goes while the screen itself stays (as under another screen): nothing it observed
        // reaches it any more, and a new view observes anew.
        screen.parentFragmentManager.beginTransaction().detach(screen).commitNow()
        val model = screen.homePlayerViewModel
        // All three live data must have lost every observer; one that is still registered would
        // keep feeding a destroyed view.
        assertFalse(model.payloads.hasObservers() || model.error.hasObservers() || model.sessionExpired.hasObservers())
    }

    /** A player that is in [state] (and answers nothing else). */
    private fun playerIn(state: Int) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, _ ->
        if (method.name == "getPlaybackState") state else null
    } as ExoPlayer

    @Test
    fun waitingForAStateThePlayerIsAlreadyInReturnsAtOnce() = runBlocking {
        // The 2 s limit turns a wait that suspends for an event that never comes into a failure
        // instead of a hang.
        withTimeout(2000) {
            playerIn(Player.STATE_READY).waitForReady()
            playerIn(Player.STATE_ENDED).waitForEnded()
        }
    }

    @Test
    fun theRestartStageCancelsTheRunningContentJob() {
        val screen = startedScreen()
        val running = Job()
        screen.contentJob = running
        // GlobalScope and null arguments are enough here: the assertion looks only at the job
        // stored in contentJob.
        PlayContentPlaybackSetup(screen, null, 2).invoke(kotlinx.coroutines.GlobalScope, null)
        assertTrue(running.isCancelled)
    }
}
