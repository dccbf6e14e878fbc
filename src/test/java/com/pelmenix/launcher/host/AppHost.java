/*
 * Runs the app inside Robolectric as an interactive device for a fixed wall-clock time. main
 * passes its options as system properties and runs this class through JUnitCore. run() then loops:
 * it applies queued stdin commands, advances the main looper, tracks activities started outside
 * the app and permission requests, and prints and saves the front window whenever its text
 * changes. The fields are static and shared between run() and command(): "restart" replaces
 * controller, and away decides whether keys reach the app and whether grants pause it.
 */
package com.pelmenix.launcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.Window;
import android.widget.TextView;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.launcher.kiosk.KioskAccessibilityService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host that the README's start command runs: Robolectric starts the Application and then
 * MainActivity from its launcher intent, as Android does, and keeps the main looper going in real
 * time for --seconds N. Whenever the visible text of the screen changes it prints it and saves a PNG
 * under target/run/ ("png NAME" saves one at once as target/run/NAME.png). Lines on standard input: a key name (DPAD_CENTER, BACK, MENU ...) is pressed on
 * the activity as a remote control would; "grant NAME" grants an Android permission (or special
 * access) as the device's settings or permission dialog would; "restart" starts the app's process
 * again over the same files. The focused view's text is shown as "(focus: ...)". A dialog in front
 * of the activity gets the keys and its text is shown. An activity of another app that the app
 * starts (a settings screen) is in front until BACK. With --home MainActivity starts from a HOME
 * intent, as when the device's HOME key is pressed and the app is chosen (kiosk mode); "grant HOME"
 * makes it the default home app, as the device's home settings do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Filled by the stdin reader thread and drained by the main loop, so it must be a concurrent
     * queue.
     */
    private static final ConcurrentLinkedQueue<String> input = new ConcurrentLinkedQueue<>();
    /**
     * Static so that a "restart" command can swap in the new activity's controller for the main
     * loop.
     */
    private static ActivityController<MainActivity> controller;
    /** The device's configuration and locale at start, which a restarted process starts from. */
    private static Configuration deviceConfig;
    /**
     * Restored by "restart" so that a locale the app set does not carry into the new process.
     */
    private static Locale deviceLocale;
    /** The app's last runtime permission request (the permission dialog's). */
    private static ShadowActivity.PermissionsRequest requested;
    /** The other app's screen in front of the app after it started one, or null. */
    private static Intent away;

    /**
     * Options reach the test through system properties, because JUnitCore creates the class
     * itself. For example, "--seconds 30 --home" sets host.seconds=30 and host.home=true. A
     * "--seconds" given last, with no value after it, is ignored, and a non-numeric value throws.
     */
    public static void main(String[] args) {
        int seconds = 60;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--seconds")) seconds = Integer.parseInt(args[i + 1]);
        }
        System.setProperty("host.seconds", String.valueOf(seconds));
        if (Arrays.asList(args).contains("--home")) System.setProperty("host.home", "true");
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("host failure: " + f.getTrace()));
        // The exit code is 0 only if run() finished without a failure; each failure's trace is
        // printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Started here, inside Robolectric's sandbox, so that the loop below reads the same queue.
        Thread reader = new Thread(() -> {
            // Lines arrive trimmed, and the loop ends at end of input, so a closed stdin just
            // stops further commands.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (Exception ignored) {
                // standard input closed: no more commands
            }
        }, "host-stdin");
        // Daemon, so a reader blocked on readLine does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // The deadline is in wall-clock time: 30 seconds gives now + 30000 ms, and it is 60 s if
        // the property is missing.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 60);
        // The device is online (its backend and broker are on this machine), with room on its data partition.
        Backend.online();
        // A copy, taken before the app can change its Resources, so that a restart can go back to
        // the configuration the device started with.
        deviceConfig = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        deviceLocale = Locale.getDefault();
        // Usage access is off on a new device (Robolectric's app ops allow every operation).
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // The home role must be available before "grant HOME" can make the app hold it.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_HOME);
        controller = launch();
        // The dialog that was last given window focus, so that focus and touch mode are set up
        // once for each new dialog.
        Dialog keyed = null;
        File dir = new File("target/run");
        dir.mkdirs();
        // Null, so the first pass always counts as a change and prints screen 1.
        String shown = null;
        int screens = 0;
        // Each pass gives commands first, then 50 ms of looper time plus a 50 ms real sleep, so
        // the looper's clock roughly keeps pace with the wall clock.
        while (System.currentTimeMillis() < end) {
            for (String line; (line = input.poll()) != null; ) command(controller.get(), line);
            // idleFor advances Robolectric's clock by 50 ms and runs every main-thread task that
            // falls due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Services.runStarted();
            // Drains every started intent. The first intent that is implicit or aimed at another
            // package puts that screen in front: the app is paused and stopped. While away is set,
            // later intents are only printed.
            for (Intent started; (started = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                System.out.println("> started " + started + describe(started));
                if (away == null && (started.getComponent() == null
                        || !started.getComponent().getPackageName().equals(app.getPackageName()))) {
                    away = started;
                    controller.pause().stop();
                }
            }
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            // The shadow keeps returning the same request object until a new one is made, so
            // comparing by identity prints each request once.
            if (request != null && request != requested) {
                requested = request;
                System.out.println("> permission request " + Arrays.toString(request.requestedPermissions));
            }
            Thread.sleep(50);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                System.out.println("--- the activity finished ---");
                // Ends the loop early; the test method then returns normally, and main exits with
                // 0.
                break;
            }
            Dialog dialog = shownDialog();
            // Without window focus a dialog's view root drops key events, so focus is given once,
            // when the dialog first appears.
            if (dialog != null && dialog != keyed) {
                keyed = dialog;
                // The dialog's window takes the focus (its view root drops keys without it).
                ((ShadowViewRootImpl) Shadow.extract(dialog.getWindow().getDecorView().getViewRootImpl()))
                        .callWindowFocusChanged(true);
                leaveTouchMode(dialog.getWindow());
            }
            // Text and screenshots come from the dialog's window when one is showing, since that
            // is the one in front.
            View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
            List<String> texts = new ArrayList<>();
            collectText(root, texts);
            View focused = root.findFocus();
            // The focused view is added only when it has text, so an empty or non-text focus
            // leaves the screen text unchanged.
            if (focused instanceof TextView && ((TextView) focused).getText().length() > 0) {
                texts.add("(focus: " + ((TextView) focused).getText() + ")");
            }
            String text = String.join("\n", texts);
            if (!text.equals(shown)) {
                shown = text;
                screens++;
                // Screens are numbered from 1 in the order their text first changed, and the
                // number goes into the file name.
                File png = new File(dir, "screen-" + screens + ".png");
                save(root, png);
                System.out.println("--- screen " + screens + " (" + png.getPath() + ") ---");
                System.out.println(text);
                System.out.flush();
            }
        }
    }

    /** What Intent.toString hides: its data, and a chooser's title and the text it shares. */
    private static String describe(Intent intent) {
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // An empty string unless the intent has data or a nested EXTRA_INTENT, so plain intents
        // print only their toString.
        return (intent.getData() != null ? " " + intent.getDataString() : "")
                + (shared != null ? " \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\": "
                        + shared.getStringExtra(Intent.EXTRA_TEXT) : "");
    }

    /** MainActivity from its launcher intent, focused and (a remote control's screen) not in touch mode. */
    private static ActivityController<MainActivity> launch() throws Exception {
        // Boolean.getBoolean reads the host.home system property set by main, and is false when it
        // is absent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Boolean.getBoolean("host.home")
                ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // setup() takes the activity through create, start, resume and making it visible. Focus is
        // then given so that key events are not dropped.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, launch).setup()
                .windowFocusChanged(true);
        leaveTouchMode(started.get().getWindow());
        return started;
    }

    /** A signage screen has a remote control and no touch screen: its windows are not in touch mode. */
    public static void leaveTouchMode(Window window) throws Exception {
        // ensureTouchMode is a private ViewRootImpl method, reached by reflection. If its name or
        // signature differs, getDeclaredMethod throws and the host fails.
        Object viewRoot = window.getDecorView().getViewRootImpl();
        Method ensureTouchMode = viewRoot.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
        ensureTouchMode.setAccessible(true);
        ensureTouchMode.invoke(viewRoot, false);
    }

    /** The dialog in front of the activity, or null. */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked. Once it is dismissed this returns null, even if
        // an older dialog is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Checked in order: a blank line is ignored, then restart, png and grant, and anything else is
     * read as a key name.
     */
    private static void command(Activity activity, String line) throws Exception {
        if (line.isEmpty()) return;
        if (line.equals("restart")) {
            // A new process over the same files: the activity goes, the device's configuration comes
            // back, the Application starts again and then MainActivity.
            controller.pause().stop().destroy();
            Locale.setDefault(deviceLocale);
            Resources resources = RuntimeEnvironment.getApplication().getResources();
            resources.updateConfiguration(deviceConfig, resources.getDisplayMetrics());
            RuntimeEnvironment.getApplication().onCreate();
            controller = launch();
            System.out.println("> restarted");
            return;
        }
        if (line.startsWith("png ")) {
            // A PNG of the screen as it is now (e.g. each slide of a playlist, whose text does not change).
            File png = new File("target/run", line.substring(4).trim() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("> saved " + png.getPath());
            return;
        }
        if (line.startsWith("grant ")) {
            String name = line.substring(6).trim();
            // A name with a dot is taken as given; otherwise it gets the platform prefix, so
            // "CAMERA" becomes "android.permission.CAMERA".
            String permission = name.contains(".") ? name : "android.permission." + name;
            if (name.equals("HOME")) {
                // Chosen as the default home app in the device's home settings.
                if (away == null) controller.pause();
                shadowOf(activity.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_HOME);
                if (away == null) controller.resume();
                System.out.println("> granted the HOME role");
                return;
            }
            // Granted in the device's settings or the permission dialog: the app is paused meanwhile,
            // gets the answer to a pending request for it, and resumes.
            if (away == null) controller.pause();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            // These special accesses are reported by their own shadows, separately from the
            // granted-permission list, so each is also switched on where it is reported.
            if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) ShadowSettings.setCanDrawOverlays(true);
            if (permission.equals("android.permission.REQUEST_INSTALL_PACKAGES")) {
                shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            }
            // Answers only a pending request that includes this permission, with a result for
            // every permission in it. For a request for CAMERA and RECORD_AUDIO, granting CAMERA
            // gives GRANTED for CAMERA and DENIED for RECORD_AUDIO.
            if (requested != null && Arrays.asList(requested.requestedPermissions).contains(permission)) {
                int[] results = new int[requested.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = activity.checkSelfPermission(requested.requestedPermissions[i]);
                }
                activity.onRequestPermissionsResult(requested.requestCode, requested.requestedPermissions, results);
            }
            String pkg = activity.getPackageName();
            if (permission.equals("android.permission.PACKAGE_USAGE_STATS")) {
                shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(
                        AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
            }
            if (permission.equals("android.permission.BIND_ACCESSIBILITY_SERVICE")) {
                // The secure setting lists enabled services as "package/class", here naming the
                // app's own KioskAccessibilityService.
                Settings.Secure.putString(activity.getContentResolver(), "enabled_accessibility_services",
                        pkg + "/" + KioskAccessibilityService.class.getName());
            }
            if (permission.equals("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
                shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
            }
            if (away == null) controller.resume();
            System.out.println("> granted " + permission);
            return;
        }
        // "back" becomes "KEYCODE_BACK". A name that matches no key code yields KEYCODE_UNKNOWN
        // and is reported as an unknown command.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + line.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            System.out.println("> unknown command: " + line);
            return;
        }
        // While another app's screen is in front, every key but BACK is only printed and never
        // reaches the app.
        if (away != null) {
            // The other app's screen is in front: BACK leaves it and the app comes back.
            System.out.println("> pressed " + line.toUpperCase() + " on " + away.getAction());
            if (code == KeyEvent.KEYCODE_BACK) {
                away = null;
                // restart() runs onRestart and onStart on the stopped activity, then resume and
                // focus bring it back to the front.
                controller.restart().resume().windowFocusChanged(true);
            }
            return;
        }
        // Through the input stages of the window in front (a dialog's, else the activity's), as a
        // remote's key arrives: the focused view gets it, and arrow keys it leaves unhandled move the focus.
        Dialog dialog = shownDialog();
        ViewRootImpl root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView().getViewRootImpl();
        // Both a down and an up event are sent, because views that act on key up would otherwise
        // never see the press.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        System.out.println("> pressed " + line.toUpperCase());
    }

    private static void collectText(View view, List<String> out) {
        // A view that is not shown is skipped with all its children, so hidden text never reaches
        // the screen text. Text is gathered depth-first, in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    private static void save(View root, File png) throws Exception {
        // Before the first layout the window has no size, and a 0-pixel bitmap cannot be created,
        // so nothing is written.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
