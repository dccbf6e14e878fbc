/*
 * Drives PlaybackSyncer.syncPlayback against a Robolectric ExoPlayer, with the wall clock replaced
 * by an AtomicLong that each test sets by hand. setUp builds the syncer from suppliers and builds
 * the player's playlist through the syncer's own buildMediaSource. It also sets the active flag
 * and the anchor directly, so the clock's distance past the anchor, taken modulo the 30 000 ms
 * loop, gives the item and offset the player should be at. Each test seeks or moves the clock,
 * calls syncPlayback once, and reads back the index, position, speed and overlay visibility.
 */
package com.pelmenix.launcher.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.player.PlaybackSyncer;
import app.player.SyncConfig;
import model.MediaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PlaybackSyncer on a real ExoPlayer: a playlist of three 10 s items anchored at clock 0. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackSyncerTest {
    /**
     * Passed as clock::get, so every syncPlayback call reads whatever value the test set last.
     */
    private final AtomicLong clock = new AtomicLong();
    private ExoPlayer player;
    private PlaybackSyncer syncer;
    private View overlay;

    @Before
    public void setUp() {
        player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        // Durations are in seconds: each 10 becomes 10 000 ms of timeline, as the asserted
        // positions show.
        List<player.SyncItem> items = Arrays.asList(new player.SyncItem("file:///a.png", 10, MediaType.IMAGE),
                new player.SyncItem("file:///b.mp4", 10, MediaType.VIDEO), new player.SyncItem("file:///c.png", 10, MediaType.IMAGE));
        overlay = new View(RuntimeEnvironment.getApplication());
        databinding.SyncOverlayBinding binding = new databinding.SyncOverlayBinding(overlay, new View(RuntimeEnvironment.getApplication()));
        syncer = new PlaybackSyncer(null, () -> binding, () -> null, () -> player, () -> items, clock::get,
                () -> null, () -> null, () -> null, () -> null, new SyncConfig());
        List<androidx.media3.common.MediaItem> mediaItems = new ArrayList<>();
        // The item field of each built source supplies the MediaItem, so player indices 0 to 2
        // follow the list order.
        for (player.SyncItem item : items) mediaItems.add(PlaybackSyncer.buildMediaSource(syncer, item).item);
        player.setMediaItems(mediaItems);
        syncer.active = true;
        syncer.anchorTimeMs = 0L;
    }

    @After
    public void release() {
        player.release();
    }

    @Test
    public void aDriftOfASecondOrMoreSeeksToTheClockPosition() {
        // The player starts at item 0, 0 ms, so clock 15 000 means item 1 at 5 000 ms, which only
        // a seek can reach.
        clock.set(15_000);
        PlaybackSyncer.syncPlayback(syncer, player);
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(5_000, player.getCurrentPosition());
        // Seeking leaves the speed at exactly 1.0 and hides the overlay, rather than nudging the
        // speed.
        assertEquals(1.0f, player.getPlaybackParameters().speed, 0f);
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.GONE, overlay.getVisibility());

        // At the end of the last item against 0.5 s into the next loop: 1 s behind across the wrap.
        player.seekTo(2, 9_500);
        // The clock's loop position is 60 500 − 60 000 = 500 and the player's is 20 000 + 9 500 =
        // 29 500. Measured forward across the wrap, the gap is 500 + 30 000 − 29 500 = 1 000 ms,
        // which is enough to trigger a seek.
        clock.set(30_500 + 30_000);
        PlaybackSyncer.syncPlayback(syncer, player);
        assertEquals(0, player.getCurrentMediaItemIndex());
        assertEquals(500, player.getCurrentPosition());
    }

    @Test
    public void aSmallDriftNudgesTheSpeedByUpToTenPercentAndInStepItReturnsToOne() {
        // Item 1 at 5 000 ms is loop position 15 000, so each clock value below is that position
        // plus the drift under test.
        player.seekTo(1, 5_000);
        clock.set(15_150);
        PlaybackSyncer.syncPlayback(syncer, player);
        // A clock 150 ms ahead gives speed 1.05, and 150 ms behind gives 0.95: the sign of the
        // drift picks the direction.
        assertEquals(1.05f, player.getPlaybackParameters().speed, 0.001f);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        clock.set(14_850);
        PlaybackSyncer.syncPlayback(syncer, player);
        assertEquals(0.95f, player.getPlaybackParameters().speed, 0.001f);

        clock.set(15_900);
        PlaybackSyncer.syncPlayback(syncer, player);
        // A drift of 900 ms stays below the seek threshold: the speed stops at the 1.1 cap, and
        // the unchanged index and position show that no seek happened.
        assertEquals(1.1f, player.getPlaybackParameters().speed, 0.001f);
        assertEquals(1, player.getCurrentMediaItemIndex());
        assertEquals(5_000, player.getCurrentPosition());

        clock.set(15_020);
        PlaybackSyncer.syncPlayback(syncer, player);
        // A drift of 20 ms counts as in step, so the speed is set back to exactly 1.0.
        assertEquals(1.0f, player.getPlaybackParameters().speed, 0f);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
