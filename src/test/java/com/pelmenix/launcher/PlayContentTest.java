/*
 * Runs the play-content screen under Robolectric against a local BackendServer. The server hands
 * out a payload installed per test and serves media files from a temporary folder. activate walks
 * the whole device path: start the server and point the API URLs at it, then run onCreate again.
 * It then opens the login screen, activates the six-digit code read from the title, and returns
 * the PlayContentFragment once navigation reaches it. Tests then check the mapped PlaylistState,
 * the synced playback position, the download progress text, the cache size and the download
 * notifications.
 */
package com.pelmenix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.room.z0_2;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import model.PlaylistItem;
import model.PlaylistState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signboard.BackendServer;

/** The play-content screen's content: the payload from the backend stand-in, its playlist and downloads. */
@RunWith(RobolectricTestRunner.class)
public class PlayContentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;

    /**
     * Kept so stopBackend can pause, stop and destroy the activity; it stays null if activate
     * never ran.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @After
    public void stopBackend() {
        // The screen stops (its play loop ends) before the next test starts.
        if (controller != null) controller.pause().stop().destroy();
        if (backend != null) backend.stop();
        System.clearProperty("app.api.mainUrl");
        System.clearProperty("app.api.uploadUrl");
    }

    /**
     * Like the login tests' wait, but it also calls Services.runStarted each round and sleeps 50
     * ms. 300 rounds give 60 s of looper time and at least 15 s of real time.
     */
    private static void runUntil(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            com.pelmenix.launcher.host.Services.runStarted();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Notifications the download service posted with this title. */
    private static long downloadNotifications(String title) {
        // Counts the notifications whose EXTRA_TITLE equals the title; String.valueOf keeps a
        // notification without a title from throwing.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().stream()
                .filter(n -> title.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))))
                .count();
    }

    private String admin(String method, String call, String body) throws Exception {
        return com.pelmenix.launcher.host.Backend.admin(backend, method, call, body);
    }

    /** Starts the stand-in serving the given payload and media, registers and activates the app; the screen. */
    private PlayContentFragment activate(String payload) throws Exception {
        backend = new BackendServer(600, 3600, 3600);
        // The server's media directory is the test's temporary folder, where each test writes the
        // files its payload names.
        backend.mediaDir = folder.getRoot();
        backend.start(0);
        System.setProperty("app.api.mainUrl", "http://127.0.0.1:" + backend.port() + "/api/");
        System.setProperty("app.api.uploadUrl", "http://127.0.0.1:" + backend.port() + "/api/");
        RuntimeEnvironment.getApplication().onCreate();
        com.pelmenix.launcher.host.Backend.online();
        // HOST in the payload becomes the server's real address, so the media URLs point at this
        // server's port.
        admin("PUT", "payloads", payload.replace("HOST", "127.0.0.1:" + backend.port()));

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = z0_2.y(activity);
        nav.navigate(R.id.loginFragment);
        // Waits for a title whose last line is exactly six digits; (?s) lets .* cross the newline.
        // For example, "Code\n123456" matches and "Code\n12345" does not.
        runUntil(() -> activity.findViewById(R.id.titleText) != null
                && ((TextView) activity.findViewById(R.id.titleText)).getText().toString().matches("(?s).*\\n\\d{6}"), "the code");
        String title = ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
        admin("POST", "activate?code=" + title.substring(title.lastIndexOf('\n') + 1), null);
        runUntil(() -> nav.getCurrentDestination().getId() == R.id.playContentFragment, "play content");
        // The primary navigation fragment is the nav host; the primary fragment of its child
        // manager is the current destination, here PlayContentFragment.
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (PlayContentFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void payloadWithSeveralItemsMapsToThePlaylistInOrder() throws Exception {
        Files.write(new File(folder.getRoot(), "red.png").toPath(), new byte[]{1, 2, 3});
        PlayContentFragment screen = activate("{\"soundLevel\":80,\"backgroundSoundState\":\"OFF\",\"deviceGroup\":{\"id\":7,"
                + "\"payloads\":[{\"id\":2,\"url\":\"http://HOST/media/b.png\",\"mediaType\":\"IMAGE\",\"duration\":5,\"order\":2},"
                + "{\"id\":1,\"url\":\"http://HOST/media/a.mp4\",\"mediaType\":\"VIDEO\",\"duration\":9,\"order\":1}],"
                + "\"freePlanPayloads\":[{\"id\":3,\"url\":\"http://HOST/media/c.png\",\"mediaType\":\"IMAGE\",\"duration\":4,\"order\":1}],"
                + "\"background\":{\"payloads\":[{\"id\":4,\"url\":\"http://HOST/media/m.mp3\",\"mediaType\":\"AUDIO\"}]}}}");
        // Waits for either a payload or an error, so a mapping failure ends the wait early and
        // assertNull then reports it.
        runUntil(() -> screen.getHomePlayerViewModel().getPayloads().getValue() != null
                || screen.getHomePlayerViewModel().getError().getValue() != null, "the payload");
        assertNull(screen.getHomePlayerViewModel().getError().getValue());
        PlaylistState state = screen.getHomePlayerViewModel().getPayloads().getValue();
        String port = "127.0.0.1:" + backend.port();
        // The payload lists ids 2 and 1 in that order, yet a.mp4, with order 1, must come first.
        // The playlist follows the order field, not the list position.
        assertEquals(2, state.getPlaylists().getContents().size());
        PlaylistItem first = state.getPlaylists().getContents().get(0);
        assertEquals("http://" + port + "/media/a.mp4", first.getPath());
        // The JSON duration of 9 comes through as a long.
        assertEquals(9L, first.getDuration());
        assertEquals(model.MediaType.VIDEO, first.getMediaType());
        assertEquals("http://" + port + "/media/b.png", state.getPlaylists().getContents().get(1).getPath());
        // freePlanPayloads map to the planned list, and the background payloads map to the
        // background playlist.
        assertEquals("http://" + port + "/media/c.png", state.getPlaylists().getPlanned().get(0).getPath());
        assertEquals("http://" + port + "/media/m.mp3", state.getPlaylists().getBackground().getItems().get(0).getPath());
        // soundLevel 80 does not show up here: the test expects a main volume of 100, and a
        // background volume of 0 while backgroundSoundState is OFF.
        assertEquals(100, state.getMainVolume());
        assertEquals(0, state.getBgVolume());
    }

    @Test
    public void aSyncedGroupPlaysWhereTheClockIsOnItsTimeline() throws Exception {
        Files.write(new File(folder.getRoot(), "red.png").toPath(), new byte[4000]);
        Files.write(new File(folder.getRoot(), "clip.mp4").toPath(), new byte[9000]);
        // The group's timeline (a 10 s image, then a 20 s clip, looping) started 15 s ago.
        long start = System.currentTimeMillis() - 15_000;
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"syncType\":\"SYNC\",\"startSync\":" + start + ",\"payloads\":["
                + "{\"url\":\"http://HOST/media/red.png\",\"mediaType\":\"IMAGE\",\"duration\":10,\"order\":1},"
                + "{\"url\":\"http://HOST/media/clip.mp4\",\"mediaType\":\"VIDEO\",\"duration\":20,\"order\":2}]}}");
        // The extra 600 ms of looper time lets the player advance before its position is read.
        runUntil(() -> screen.syncCoordinator.isSyncInProgress(), "synced playback");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        androidx.media3.common.Player player = ((androidx.media3.ui.PlayerView) screen.requireView().findViewById(R.id.playerView)).getPlayer();
        // The expected offset on the 30 s loop. For example, 15 000 ms after start gives 15 000,
        // which is 5 s into the clip.
        long expected = (System.currentTimeMillis() - start) % 30_000;
        // The player's offset on the same timeline: item 0 starts at 0 and item 1 at 10 000 ms,
        // plus the position within the item.
        long offset = (player.getCurrentMediaItemIndex() == 0 ? 0 : 10_000) + player.getCurrentPosition();
        // The drift is taken modulo the loop and shifted into -15 000 to 15 000, so being 29 900
        // ms ahead reads as 100 ms behind: floorMod(29 900 + 15 000, 30 000) - 15 000 = -100.
        long drift = Math.floorMod(offset - expected + 15_000, 30_000) - 15_000;
        assertEquals(2, player.getMediaItemCount());
        // The tolerance is 1.5 s either way.
        org.junit.Assert.assertTrue("offset " + offset + ", clock " + expected, Math.abs(drift) <= 1_500);
    }

    private static String loadingText(PlayContentFragment screen) {
        return ((TextView) screen.requireView().findViewById(R.id.tvLoading)).getText().toString();
    }

    @Test
    public void allItemsDownloadIntoTheCacheAndTheScreenReachesReady() throws Exception {
        Files.write(new File(folder.getRoot(), "red.png").toPath(), new byte[4000]);
        Files.write(new File(folder.getRoot(), "clip.mp4").toPath(), new byte[9000]);
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"payloads\":["
                + "{\"url\":\"http://HOST/media/red.png\",\"mediaType\":\"IMAGE\",\"duration\":5,\"order\":1},"
                + "{\"url\":\"http://HOST/media/clip.mp4\",\"mediaType\":\"VIDEO\",\"duration\":5,\"order\":2}]}}");
        // Waits first for the progress lines and then for the Ready line, so both the in-progress
        // and final texts are reached.
        runUntil(() -> loadingText(screen).startsWith("1."), "download progress");
        runUntil(() -> loadingText(screen).contains("Ready"), "ready");
        // The text has one line per item in payload order with its percentage, then the count of
        // completed downloads.
        assertEquals("1. red.png: 100 %\n2. clip.mp4: 100 %\nReady: 2 downloaded", loadingText(screen));
        cache.MediaCache cache = app.download.DownloadManagerProvider.INSTANCE.getDownloadCache(RuntimeEnvironment.getApplication());
        // 13 000 bytes is 4 000 + 9 000, the two files cached whole.
        assertEquals(13000, cache.getCacheSpace());
        // The download service posted one "completed" notification per item.
        assertEquals(2, downloadNotifications("Download completed"));

        // The app's clear-cache task (MultiTaskSuspendLambda 6) empties the download cache.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (kotlin.jvm.functions.Function2) new app.coroutine.MultiTaskSuspendLambda(RuntimeEnvironment.getApplication(), null, 6));
        // The cache may still be emptying after runBlocking returns, so the test waits until the
        // cache space reaches 0.
        runUntil(() -> cache.getCacheSpace() == 0, "an empty cache");
    }

    @Test
    public void offlineTheCachedSlidesPayloadIsUsed() throws Exception {
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"payloads\":["
                + "{\"url\":\"http://HOST/media/red.png\",\"mediaType\":\"IMAGE\",\"order\":1}]}}");
        runUntil(() -> screen.getHomePlayerViewModel().getPayloads().getValue() != null, "the payload");
        // Stopping the server makes the next load run offline; nulling backend keeps stopBackend
        // from stopping it twice.
        backend.stop();
        backend = null;
        // The online state is kept to compare by reference: the wait ends when a different
        // PlaylistState object or an error appears.
        PlaylistState online = screen.getHomePlayerViewModel().getPayloads().getValue();
        screen.getHomePlayerViewModel().loadPayloads();
        runUntil(() -> screen.getHomePlayerViewModel().getPayloads().getValue() != online
                || screen.getHomePlayerViewModel().getError().getValue() != null, "the payload offline");
        assertNull(screen.getHomePlayerViewModel().getError().getValue());
        // The offline payload must point to the same first item path as the online one.
        assertEquals(online.getPlaylists().getContents().get(0).getPath(),
                screen.getHomePlayerViewModel().getPayloads().getValue().getPlaylists().getContents().get(0).getPath());
    }

    @Test
    public void aFailingItemIsRetriedThreeTimesThenSkipped() throws Exception {
        Files.write(new File(folder.getRoot(), "red.png").toPath(), new byte[4000]);
        // media3's own retries within one attempt left out, so each attempt fails at once.
        download.DownloadProvider.getTracker(RuntimeEnvironment.getApplication()).downloadManager.manager.setMinRetryCount(0);
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"payloads\":["
                + "{\"url\":\"http://HOST/media/red.png\",\"mediaType\":\"IMAGE\",\"duration\":5,\"order\":1},"
                + "{\"url\":\"http://HOST/media/missing.png\",\"mediaType\":\"IMAGE\",\"duration\":5,\"order\":2}]}}");
        runUntil(() -> loadingText(screen).contains("Ready"), "ready without the failing item");
        // The failing item is marked as skipped, and Ready counts only the one file that
        // downloaded.
        assertEquals("1. red.png: 100 %\n2. missing.png: failed, skipped\nReady: 1 downloaded", loadingText(screen));
        // The first attempt and three retries (the player may fetch the image once more to preload it).
        assertEquals(4, downloadNotifications("Download failed"));
    }
}
