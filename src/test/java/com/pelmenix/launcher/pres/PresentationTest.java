/*
 * Runs the whole app against a local BackendServer to reach the presentation screen. The tests
 * then check slide timing, slide pixels, choosing a group and an empty group. open() starts the
 * server and points the app's API URLs at it through system properties. It re-runs the
 * application's onCreate, loads a device group and a groups list through admin calls, then
 * activates with the on-screen code and waits for navigation. runUntil advances the main looper in
 * 100 ms steps with short real sleeps, and press sends keys through the window's input stages.
 */
package com.pelmenix.launcher.pres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.room.z0_2;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.common.presentation.fragments.player.PresentationFragment;
import com.pelmenix.launcher.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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

/** The presentation screen: a device whose group is a presentation, its groups list, slides and timer. */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {
    /**
     * Two groups: one with no payloads, used by the empty-group test, and a manual presentation
     * whose slides, ordered 1 and 2, are Welcome and Menu.
     */
    private static final String GROUPS = "[{\"id\":8,\"name\":\"Empty\",\"playerType\":\"PRESENTATION\",\"payloads\":[]},"
            + "{\"id\":9,\"name\":\"Manual\",\"playerType\":\"PRESENTATION\",\"presentationState\":\"PRESENTATION\",\"payloads\":["
            + "{\"id\":3,\"name\":\"Welcome\",\"url\":\"http://HOST/media/w.png\",\"mediaType\":\"IMAGE\",\"order\":1},"
            + "{\"id\":4,\"name\":\"Menu\",\"url\":\"http://HOST/media/m.png\",\"mediaType\":\"IMAGE\",\"order\":2}]}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;
    private MainActivity activity;

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
        // Clearing the URL overrides keeps a later test from pointing at a server that has been
        // stopped.
        System.clearProperty("app.api.mainUrl");
        System.clearProperty("app.api.uploadUrl");
    }

    /**
     * Up to 300 rounds of 100 ms looper time plus a 20 ms real sleep, about 30 s of looper time,
     * before it fails.
     */
    private static void runUntil(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    private void admin(String method, String call, String body) throws Exception {
        com.pelmenix.launcher.host.Backend.admin(backend, method, call, body);
    }

    /**
     * Registers and activates the app on the stand-in whose payload group is a timed presentation
     * (slides A and B, 1 s each); the app moves from play content to the presentation screen.
     */
    private PresentationFragment open() throws Exception {
        backend = new BackendServer(600, 3600, 3600);
        backend.mediaDir = folder.getRoot();
        backend.start(0);
        System.setProperty("app.api.mainUrl", "http://127.0.0.1:" + backend.port() + "/api/");
        System.setProperty("app.api.uploadUrl", "http://127.0.0.1:" + backend.port() + "/api/");
        // Run again after the properties are set, so the application's start-up sees the local
        // URLs.
        RuntimeEnvironment.getApplication().onCreate();
        admin("PUT", "payloads", "{\"deviceGroup\":{\"id\":7,\"name\":\"Lobby\",\"playerType\":\"PRESENTATION\","
                + "\"presentationState\":\"PRESENTATION_WITH_TIME\",\"presentationTime\":1000,\"payloads\":["
                + "{\"id\":1,\"name\":\"A\",\"url\":\"http://HOST/media/a.png\",\"mediaType\":\"IMAGE\",\"order\":1},"
                + "{\"id\":2,\"name\":\"B\",\"url\":\"http://HOST/media/b.png\",\"mediaType\":\"IMAGE\",\"order\":2}]}}");
        admin("PUT", "groups", GROUPS);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // windowFocusChanged(true) gives the window focus, so key events reach the focused view.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
        // Out of touch mode, as on a TV driven by a remote (arrow keys move the focus).
        com.pelmenix.launcher.host.AppHost.leaveTouchMode(activity.getWindow());
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = z0_2.y(activity);
        nav.navigate(R.id.loginFragment);
        // The title ends with a newline and six digits; the wait holds until that code is on
        // screen.
        runUntil(() -> activity.findViewById(R.id.titleText) != null
                && ((TextView) activity.findViewById(R.id.titleText)).getText().toString().matches("(?s).*\\n\\d{6}"), "the code");
        String title = ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
        // The digits after the last newline become the activate code; a title ending in a newline
        // and 123456 posts activate?code=123456.
        admin("POST", "activate?code=" + title.substring(title.lastIndexOf('\n') + 1), null);
        runUntil(() -> nav.getCurrentDestination().getId() == R.id.presentationFragment, "the presentation screen");
        // The presentation fragment is the primary child of the navigation host, which is itself
        // the activity's primary fragment.
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        PresentationFragment screen = (PresentationFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // A is first by order, so its title shows the screen has loaded its slides.
        runUntil(() -> screen.getCurrentTitle().equals("A"), "the first slide");
        return screen;
    }

    private void press(int keyCode) {
        // Through the window's input stages, as a remote's key arrives (unhandled arrows move the focus).
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Both halves of the press are sent, since views may act on either the down or the up
        // event.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // 100 ms of looper time lets the key's effects, such as a focus move or a scroll, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A timed group shows its next slide once the group's duration has passed, and wraps to the first. */
    @Test
    public void aTimedGroupAdvancesAfterItsDuration() throws Exception {
        PresentationFragment screen = open();
        // With 1000 ms per slide, B follows after about a second of looper time.
        runUntil(() -> screen.getCurrentTitle().equals("B"), "the second slide");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // B at position 1 must be the first fully visible item, so the list itself has scrolled to
        // it, not just the title.
        assertEquals(1, ((androidx.recyclerview.widget.LinearLayoutManager) screen.getBinding().slidesRecycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        // After B's second, the timer wraps back to A at position 0.
        runUntil(() -> screen.getCurrentTitle().equals("A"), "the first slide again");
    }

    /** A slide shows its image's own colour: nothing (no focus highlight) is drawn over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSlideShowsItsImageAsItIs() throws Exception {
        // A distinct colour, so the centre pixel can match only if the image is drawn without
        // anything over it.
        int red = Color.rgb(220, 30, 30);
        com.pelmenix.launcher.host.Pixels.png(new File(folder.getRoot(), "a.png"), red);
        // Both slides get the same image, so the centre is red whichever slide is showing.
        Files.copy(new File(folder.getRoot(), "a.png").toPath(), new File(folder.getRoot(), "b.png").toPath());
        open();
        // A second on, the image shows as it is.
        com.pelmenix.launcher.host.Pixels.centreAfterASecond(activity);
        runUntil(() -> com.pelmenix.launcher.host.Pixels.centre(activity) == red, "the red slide as it is");
    }

    /** DPAD_DOWN opens the groups list and a group's row chooses it: its first slide shows, and it stays. */
    @Test
    public void choosingAGroupShowsItsFirstSlide() throws Exception {
        PresentationFragment screen = open();
        // All three rows are in the list before the key is pressed.
        runUntil(() -> screen.getGroupsAdapter().getItemCount() == 3, "the groups list");
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // DPAD_DOWN both shows the list and moves focus into it.
        runUntil(() -> screen.getBinding().groupsRecycler.isShown() && screen.getBinding().groupsRecycler.hasFocus(), "the list focused");
        // The second group's row is clicked (DPAD_DOWN, DPAD_CENTER on a device).
        runUntil(() -> screen.getBinding().groupsRecycler.findViewHolderForAdapterPosition(1) != null, "the row");
        screen.getBinding().groupsRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 holds the Manual group in the given list order, and its first slide by order is
        // Welcome.
        runUntil(() -> screen.getCurrentTitle().equals("Welcome"), "the chosen group's first slide");
        // Choosing a group hides the list again.
        assertEquals(false, screen.getBinding().groupsRecycler.isShown());
        // Three seconds pass with no change, since the manual group has no timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("Welcome", screen.getCurrentTitle());
        // DPAD_RIGHT moves to the next slide by hand.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Menu", screen.getCurrentTitle());
    }

    /** A group without slides shows the DataNotFound text with the group's name. */
    @Test
    public void anEmptyGroupShowsDataNotFoundWithItsName() throws Exception {
        PresentationFragment screen = open();
        runUntil(() -> screen.getGroupsAdapter().getItemCount() == 3, "the groups list");
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        runUntil(() -> screen.getBinding().groupsRecycler.hasFocus(), "the list focused");
        // Focus lands on the first row, the empty group, so the centre key chooses it.
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        runUntil(() -> screen.getBinding().messageText.isShown(), "the message");
        // The message is the DataNotFound string, a space, then the group name.
        assertEquals(activity.getString(R.string.DataNotFound) + " Empty", screen.getBinding().messageText.getText().toString());
    }
}
