/*
 * Runs the real MainActivity under Robolectric against a local BackendServer to check how the
 * play-content screen works through a group's payload list. Every test calls activate. It writes
 * small media files into a temporary folder and starts the backend on a free port. It points both
 * API properties at that port, reruns Application.onCreate and uploads the payload JSON through an
 * admin call. It then reads the six-digit code from the login screen, activates it and waits for
 * the play-content destination. record then polls getCurrentContent until a given number of item
 * changes have been seen, noting the uptime clock at each one. The backend and controller fields
 * are shared by the helpers and the test bodies, and stopBackend undoes the backend and properties
 * after each test.
 */
package com.pelmenix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.room.z0_2;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import signboard.BackendServer;

/** The play-content screen plays its playlist: schedules, durations, web pages, saved positions, advert reports. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistPlayTest {
    /**
     * Its root becomes the backend's media directory in activate and its upload directory nowhere
     * here; JUnit gives each test a fresh folder, so file names can repeat between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Assigned in activate only after the media files are written, so it is still null if a test
     * fails before that point; the null check in stopBackend covers that case.
     */
    private BackendServer backend;

    /**
     * Kept so tests can reach the live window for key dispatch and can pause, stop and destroy the
     * activity to mimic a restart; every call to launch replaces it.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
        // System properties live for the whole JVM, so clearing them keeps a later test from
        // inheriting the URL of a backend that has already stopped.
        System.clearProperty("app.api.mainUrl");
        System.clearProperty("app.api.uploadUrl");
    }

    /**
     * Each round advances the main looper's clock by 100 ms, calls Services.runStarted, then
     * checks the condition. After 600 rounds, which is 60 s of looper time, the test fails with
     * the given description. Changes are therefore seen only on 100 ms steps of the test clock.
     */
    private static void runUntil(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            com.pelmenix.launcher.host.Services.runStarted();
            if (condition.getAsBoolean()) return;
            // idleFor moves only the main looper, so a short real sleep gives work on other
            // threads, such as HTTP calls to the backend, time to progress before the next round.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private String admin(String method, String call, String body) throws Exception {
        // The body may be null for calls that send none; the raw response text is returned so
        // callers can search it, for example to count advert reports.
        return com.pelmenix.launcher.host.Backend.admin(backend, method, call, body);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + backend.port() + "/media/" + name;
    }

    /** The stand-in serves the payload and the files named; the app registers, is activated and opens the screen. */
    private PlayContentFragment activate(String payload, String... files) throws Exception {
        // Every listed file gets the same three bytes. A file that is not listed, such as red.png
        // written by aFocusedSlideShowsItsImageAsItIs before activate, keeps the content the test
        // gave it.
        for (String name : files) Files.write(new File(folder.getRoot(), name).toPath(), new byte[]{1, 2, 3});
        backend = new BackendServer(600, 3600, 3600);
        backend.mediaDir = folder.getRoot();
        // The port is read through port() only after start, and every URL below is built from that
        // value.
        backend.start(0);
        // Both the main and the upload base point at the same /api/ path. They are set before
        // Application.onCreate is rerun on the next line, in the same order DiagTest uses.
        System.setProperty("app.api.mainUrl", "http://127.0.0.1:" + backend.port() + "/api/");
        System.setProperty("app.api.uploadUrl", "http://127.0.0.1:" + backend.port() + "/api/");
        RuntimeEnvironment.getApplication().onCreate();
        com.pelmenix.launcher.host.Backend.online();
        // Every HOST placeholder that item wrote into the payload becomes the real loopback
        // address and port before the payload is stored with PUT.
        admin("PUT", "payloads", payload.replace("HOST", "127.0.0.1:" + backend.port()));
        MainActivity activity = launch();
        NavController nav = z0_2.y(activity);
        nav.navigate(R.id.loginFragment);
        // (?s) lets .* run across the earlier lines of the title, so only the last line must be
        // exactly six digits. "…\n123456" matches, while "…\n12345" keeps the loop waiting.
        runUntil(() -> activity.findViewById(R.id.titleText) != null
                && ((TextView) activity.findViewById(R.id.titleText)).getText().toString().matches("(?s).*\\n\\d{6}"), "the code");
        String title = ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
        // The code is everything after the last newline of the title; after activation the test
        // relies on the app moving to play content by itself, which playContent waits for.
        admin("POST", "activate?code=" + title.substring(title.lastIndexOf('\n') + 1), null);
        return playContent(activity);
    }

    private MainActivity launch() throws Exception {
        // A launcher intent starts the activity the way the home screen would. Window focus is
        // then set and touch mode is left through AppHost.leaveTouchMode, so later key events move
        // focus as a remote's keys do. A final idle runs whatever the start posted.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
        com.pelmenix.launcher.host.AppHost.leaveTouchMode(controller.get().getWindow());
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static PlayContentFragment playContent(MainActivity activity) throws Exception {
        NavController nav = z0_2.y(activity);
        // Waits up to runUntil's limit for the play-content destination, whether reached by
        // activation or, after a restart, by the app's own start.
        runUntil(() -> nav.getCurrentDestination() != null && nav.getCurrentDestination().getId() == R.id.playContentFragment, "play content");
        // The activity's primary navigation fragment is the navigation host; the screen itself is
        // the host's child primary navigation fragment. The cast throws if a different destination
        // is on top.
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (PlayContentFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The items shown, in turn (file names), each with the clock time it came on screen. */
    private static List<String> record(PlayContentFragment screen, int count, List<Long> times) throws Exception {
        List<String> shown = new ArrayList<>();
        // A one-element array, because the lambda cannot reassign a local variable.
        String[] last = {""};
        runUntil(() -> {
            String now = screen.getCurrentContent();
            // An empty value is skipped, and so is a repeat of the last value. An item that plays
            // twice in a row therefore counts once, so a one-item playlist can only ever reach a
            // count of 1.
            if (!now.isEmpty() && !now.equals(last[0])) {
                last[0] = now;
                shown.add(now.substring(now.lastIndexOf('/') + 1));
                // Under Robolectric, uptimeMillis follows the looper clock that runUntil advances,
                // so the times are in test time, not wall time.
                times.add(SystemClock.uptimeMillis());
            }
            return shown.size() >= count;
        }, count + " items");
        return shown;
    }

    private static String item(int id, String name, String type, String schedule) {
        // Every item lasts 5 s and its order equals its id. The schedule text goes inside the
        // object as is, so it must be empty or begin with a comma.
        return "{\"id\":" + id + ",\"url\":\"http://HOST/media/" + name + "\",\"mediaType\":\"" + type + "\",\"duration\":5,\"order\":" + id + schedule + "}";
    }

    @Test
    public void itemsPlayInTurnOnTheirDurationsAsTheirSchedulesAllow() throws Exception {
        LocalDate today = LocalDate.now();
        // Upper-case English weekday names such as MONDAY; plus(1) wraps, so SUNDAY gives MONDAY
        // as the other day.
        String todayName = today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toUpperCase(Locale.ROOT);
        String otherDay = today.getDayOfWeek().plus(1).getDisplayName(TextStyle.FULL, Locale.ENGLISH).toUpperCase(Locale.ROOT);
        // Traced through the schedules: 1 has none and plays; 2 ended yesterday; 3 runs on today's
        // weekday and ends today, so it plays; 4 is tomorrow's weekday; 5 starts tomorrow; 6
        // starts today and plays; 7 plays. This leaves a, days, started, page, then a again.
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"id\":7,\"payloads\":["
                + item(1, "a.png", "IMAGE", ",\"itemType\":\"ADVERT\"") + ","
                + item(2, "ended.png", "IMAGE", ",\"scheduleType\":\"ENDS_ON\",\"endDate\":\"" + today.minusDays(1) + "\"") + ","
                + item(3, "days.png", "IMAGE", ",\"scheduleType\":\"DAYS\",\"days\":[\"" + todayName + "\"],\"endDate\":\"" + today + "\"") + ","
                + item(4, "otherday.png", "IMAGE", ",\"scheduleType\":\"DAYS\",\"days\":[\"" + otherDay + "\"]") + ","
                + item(5, "future.png", "IMAGE", ",\"scheduleType\":\"STARTS_ON\",\"startDate\":\"" + today.plusDays(1) + "\"") + ","
                + item(6, "started.png", "IMAGE", ",\"scheduleType\":\"STARTS_ON\",\"startDate\":\"" + today + "\"") + ","
                + item(7, "page.html", "EMBEDDED_URL", "") + "]}}",
                "a.png", "ended.png", "days.png", "otherday.png", "future.png", "started.png", "page.html");
        List<Long> times = new ArrayList<>();
        // Five changes are asked for so that the first item is seen a second time and the playlist
        // is shown to wrap.
        List<String> shown = record(screen, 5, times);

        // Out-of-window dates and other weekdays never play; each item stays its 5 s (and the 0.2 s check).
        assertEquals(List.of("a.png", "days.png", "started.png", "page.html", "a.png"), shown);
        // (Seen on the 0.1 s steps of the test clock; a fade of 0.5 s may shift one change.)
        for (int i = 1; i < times.size(); i++) {
            long gap = times.get(i) - times.get(i - 1);
            // Each single change must come 4.5 to 5.8 s after the one before.
            assertTrue("item " + i + " after " + gap + " ms: " + times, gap >= 4500 && gap <= 5800);
        }
        // Four gaps over five changes, using integer division. With each item taking 5 s plus the
        // 0.2 s check, the mean is 5200 ms, inside the 5100 to 5400 band.
        long mean = (times.get(times.size() - 1) - times.get(0)) / (times.size() - 1);
        assertTrue("mean " + mean + " ms: " + times, mean >= 5100 && mean <= 5400);
        // The images show as pages of the slides list.
        androidx.recyclerview.widget.RecyclerView slides = screen.requireView().findViewById(R.id.rvContent);
        // The list must use the adapter the fragment exposes, have a layout manager and hold at
        // least one page.
        assertTrue(slides.getAdapter() == screen.getSlidesAdapter() && slides.getLayoutManager() != null && slides.getAdapter().getItemCount() > 0);
        FrameLayout web = screen.requireView().findViewById(R.id.flWebView);
        // The EMBEDDED_URL item loads the backend URL itself into the first child of flWebView,
        // unlike the HTML item in a later test, which loads a file: URL.
        assertEquals(url("page.html"), shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());

        // Each play of the advert item is reported to the backend with its group.
        runUntil(() -> {
            try {
                // In Java source, "v1\\\\/devices" is the regex v1\\/devices, which matches the
                // JSON-escaped text v1\/devices. split with limit -1 keeps trailing empty pieces,
                // so the number of pieces minus one is the number of matches. Two are expected,
                // because a.png was first and fifth among the recorded items.
                return admin("GET", "devices", null).split("v1\\\\/devices\\\\/advertising", -1).length - 1 == 2;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed admin call is
                // rethrown as an assertion error.
                throw new AssertionError(e);
            }
        }, "two advert reports");
        // groupId 7 is the deviceGroup id from the payload and payloadId 1 is the advert item's
        // id.
        assertTrue(admin("GET", "devices", null).contains("\"body\":{\"payloadId\":1,\"groupId\":7,"));
    }

    /** A slide shows its image's own colour while the slides list has the remote's focus (as after a web page). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFocusedSlideShowsItsImageAsItIs() throws Exception {
        int red = Color.rgb(220, 30, 30);
        // The PNG is filled with one colour and written before activate, which does not overwrite
        // it because it is left out of the file list.
        com.pelmenix.launcher.host.Pixels.png(new File(folder.getRoot(), "red.png"), red);
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"payloads\":[" + item(1, "red.png", "IMAGE", "") + "]}}");
        record(screen, 1, new ArrayList<>());
        // A key of the remote, through the window's input stages: the focus goes to the slides list.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // A second on, within the item's 5 s.
        int shown = com.pelmenix.launcher.host.Pixels.centreAfterASecond(controller.get());
        assertTrue(screen.requireView().findViewById(R.id.rvContent).isFocused());
        // Both sides are compared as hex strings, alpha included, so a failure shows readable
        // colours.
        assertEquals(Integer.toHexString(red), Integer.toHexString(shown));
    }

    @Test
    public void anHtmlItemShowsItsSavedPageAndAVideoAfterAPageErrorShowsItsPlayer() throws Exception {
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"payloads\":["
                + item(1, "page.html", "HTML", "") + "," + item(2, "clip.mp4", "VIDEO", "") + "]}}", "page.html", "clip.mp4");
        assertEquals(List.of("page.html"), record(screen, 1, new ArrayList<>()));
        FrameLayout web = screen.requireView().findViewById(R.id.flWebView);
        // The WebView is created and loads its URL after the item comes on screen, so this waits
        // for both steps.
        runUntil(() -> web.getChildCount() > 0 && shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl() != null, "the page");
        WebView page = (WebView) web.getChildAt(0);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The HTML item loads a local file: copy whose name ends in /page.html, not the backend's
        // media URL.
        assertTrue(loaded, loaded.startsWith("file:") && loaded.endsWith("/page.html"));

        // A part of the page fails to load: its web client shows the error (and hides the player's frame).
        android.webkit.WebResourceRequest image = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? android.net.Uri.parse(url("missing.png")) : Boolean.FALSE);
        // The client the page registered is called directly, with a connection-refused error for
        // the image.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, new android.webkit.WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        runUntil(() -> screen.getCurrentContent().endsWith("clip.mp4"), "the video");
        // flPlayer must be visible again once the video is current.
        assertEquals(android.view.View.VISIBLE, screen.requireView().findViewById(R.id.flPlayer).getVisibility());
    }

    @Test
    public void playResumesAtTheSavedPositionAfterARestart() throws Exception {
        PlayContentFragment screen = activate("{\"deviceGroup\":{\"payloads\":["
                + item(1, "a.png", "IMAGE", "") + "," + item(2, "b.png", "IMAGE", "") + "," + item(3, "c.png", "IMAGE", "") + "]}}",
                "a.png", "b.png", "c.png");
        assertEquals(List.of("a.png", "b.png"), record(screen, 2, new ArrayList<>()));

        // A new process over the same files, as after a power cut (the welcome screen was passed before):
        // play goes on after the last item shown.
        app.settings.PreferenceKey.FIRST_VISIT.set(Boolean.FALSE);
        // The first activity is fully torn down before onCreate is rerun, so only one MainActivity
        // is alive when launch builds the next one.
        controller.pause().stop().destroy();
        RuntimeEnvironment.getApplication().onCreate();
        // No activation is repeated here: the restarted app must reach play content with what it
        // has stored.
        PlayContentFragment restarted = playContent(launch());
        // b was the last item shown, so play goes on with c and then wraps to a.
        assertEquals(List.of("c.png", "a.png"), record(restarted, 2, new ArrayList<>()));
        // Read just after a.png comes back on, the stored CURRENT_POSITION is 1; -1 would mean the
        // key is missing.
        assertEquals(1, app.preferences.AppPreferences.preferences.getInt("CURRENT_POSITION", -1));
    }
}
