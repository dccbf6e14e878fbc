package com.pelmenix.launcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host that the README's start command runs: Robolectric starts the Application and then
 * MainActivity from its launcher intent, as Android does, and keeps the main looper going in real
 * time for --seconds N. Whenever the visible text of the screen changes it prints it and saves a PNG
 * under target/run/. Lines on standard input: a key name (DPAD_CENTER, BACK, MENU ...) is pressed on
 * the activity (or the dialog in front of it) as a remote control would; "grant NAME" grants an
 * Android permission or special access. With --home the app holds the device's HOME role, as when the
 * device's settings have made it the home app (kiosk mode). An activity the app starts is printed; one
 * of another app (a settings screen) takes the front until BACK returns to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final ConcurrentLinkedQueue<String> input = new ConcurrentLinkedQueue<>();
    /** The other app's screen in front of the app after it started one, or null. */
    private static Intent away;

    public static void main(String[] args) {
        int seconds = 60;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--seconds")) seconds = Integer.parseInt(args[i + 1]);
        }
        if (java.util.Arrays.asList(args).contains("--home")) System.setProperty("host.home", "true");
        System.setProperty("host.seconds", String.valueOf(seconds));
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("host failure: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Started here, inside Robolectric's sandbox, so that the loop below reads the same queue.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line.trim());
            } catch (Exception ignored) {
                // standard input closed: no more commands
            }
        }, "host-stdin");
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 60);
        // The device is online (its backend and broker are on this machine).
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Usage access is off on a new device (Robolectric's app ops allow every operation).
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        if (Boolean.getBoolean("host.home")) {
            ShadowRoleManager roles = shadowOf(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class));
            roles.addAvailableRole(RoleManager.ROLE_HOME);
            roles.addHeldRole(RoleManager.ROLE_HOME);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // A signage screen has a remote control and no touch screen: its window is not in touch mode,
        // so the focused view gets the keys.
        leaveTouchMode(controller.get().getWindow());
        Dialog keyed = null;
        File dir = new File("target/run");
        dir.mkdirs();
        String shown = null;
        int screens = 0;
        while (System.currentTimeMillis() < end) {
            for (String line; (line = input.poll()) != null; ) command(controller, line);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent started; (started = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                System.out.println("> started " + started);
                if (away == null && (started.getComponent() == null
                        || !started.getComponent().getPackageName().equals(controller.get().getPackageName()))) {
                    away = started;
                    controller.pause().stop();
                }
            }
            Thread.sleep(50);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                System.out.println("--- the activity finished ---");
                break;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShows = dialog != null && dialog.isShowing();
            if (dialogShows && dialog != keyed) {
                keyed = dialog;
                leaveTouchMode(dialog.getWindow());
            }
            View root = dialogShows ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectText(root, texts);
            String text = String.join("\n", texts);
            if (!text.equals(shown)) {
                shown = text;
                screens++;
                File png = new File(dir, "screen-" + screens + ".png");
                save(root, png);
                System.out.println("--- screen " + screens + " (" + png.getPath() + ") ---");
                System.out.println(text);
                System.out.flush();
            }
        }
    }

    private static void command(ActivityController<MainActivity> controller, String line) {
        if (line.isEmpty()) return;
        Activity activity = controller.get();
        if (line.startsWith("grant ")) {
            String name = line.substring(6).trim();
            String permission = name.contains(".") ? name : "android.permission." + name;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) ShadowSettings.setCanDrawOverlays(true);
            // Special access that the device's settings screens give.
            String pkg = activity.getPackageName();
            switch (permission) {
                case "android.permission.PACKAGE_USAGE_STATS":
                    shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(
                            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
                    break;
                case "android.permission.BIND_ACCESSIBILITY_SERVICE":
                    Settings.Secure.putString(activity.getContentResolver(), "enabled_accessibility_services",
                            pkg + "/" + KioskAccessibilityService.class.getName());
                    break;
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS":
                    shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
                    break;
                default:
            }
            System.out.println("> granted " + permission);
            return;
        }
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + line.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            System.out.println("> unknown command: " + line);
            return;
        }
        if (away != null) {
            // The other app's screen is in front: BACK leaves it and the app comes back.
            System.out.println("> pressed " + line.toUpperCase() + " on " + away.getAction());
            if (code == KeyEvent.KEYCODE_BACK) {
                away = null;
                controller.restart().resume().windowFocusChanged(true);
            }
            return;
        }
        // The key goes to the window in front: a dialog when one shows, else the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Window.Callback target = dialog != null && dialog.isShowing() ? dialog : activity;
        boolean handled = target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        // An arrow key nobody handled moves the focus, as the window's view root does.
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT
                ? View.FOCUS_RIGHT : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        Window window = target == dialog ? dialog.getWindow() : activity.getWindow();
        View focused = window.getDecorView().findFocus();
        View next = !handled && direction != 0 && focused != null ? focused.focusSearch(direction) : null;
        if (next != null) next.requestFocus(direction);
        System.out.println("> pressed " + line.toUpperCase());
    }

    private static void leaveTouchMode(Window window) throws Exception {
        Object viewRoot = window.getDecorView().getViewRootImpl();
        Method ensureTouchMode = viewRoot.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
        ensureTouchMode.setAccessible(true);
        ensureTouchMode.invoke(viewRoot, false);
    }

    private static void collectText(View view, List<String> out) {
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
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
