/*
 * Robolectric tests of MainActivity started as the home app, which turns on a kiosk controller and
 * a first-run settings wizard shown as AlertDialogs. @Before makes the device hold the HOME role
 * and turns usage access off, so the wizard's first step is usage access. launch builds the
 * activity with a HOME (or given) category and drains the main looper so the posted dialog
 * appears. press clicks a dialog button and back replays a return from the settings screen, the
 * point at which the wizard checks the opened step again. Wizard progress is read back from the
 * same SharedPreferences file the activity writes.
 */
package com.pelmenix.launcher.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.role.RoleManager;
import app.launcher.LauncherDetector;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import androidx.navigation.NavController;
import androidx.room.z0_2;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.launcher.R;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Kiosk mode (started as the home app) and its first-run settings wizard. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void newKioskDevice() {
        // The role is made available and then held, so a HOME-category launch counts as the
        // default home app; tests that need it otherwise remove the held role.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_HOME);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_HOME);
        // A new device: no usage access (Robolectric's app ops allow everything by default).
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    private static ActivityController<MainActivity> launch() {
        return launch(Intent.CATEGORY_HOME);
    }

    /**
     * An explicit component with ACTION_MAIN and the category, as Android would send it. setup()
     * drives the activity to resumed, and idle() then runs work posted during resume, which is
     * where the wizard dialog comes from.
     */
    private static ActivityController<MainActivity> launch(String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static AlertDialog dialog() {
        // getLatestDialog still returns a dismissed dialog, so only a showing one is returned.
        // That makes assertNull(dialog()) mean that no wizard step is on screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    private static void press(AlertDialog dialog, int which) {
        // Idling after the click lets the dismissal and any next step posted by the button's
        // listener take effect before the caller asserts.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Returning from the settings screen the Open button started, as Android does. */
    private static void back(ActivityController<MainActivity> controller) {
        // The activity passes through the full stop/restart path back to resumed, and the wizard
        // checks the opened permission again on that resume.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences wizardPrefs() {
        // File name and keys match those the wizard writes: a completed flag plus string sets of
        // completed and deferred step ids.
        return app.getSharedPreferences("pelmenix_launcher_wizard", Context.MODE_PRIVATE);
    }

    @Test
    public void openedStepIsCompletedWhenGrantedAndDeferredWhenNot() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        // A controller exists because the launch came through HOME while the role is held.
        assertNotNull(activity.getKioskController());
        // HOME is held, so the first step shown is usage access.
        AlertDialog dialog = dialog();
        assertEquals("Setup \u2014 Usage access", title(dialog));

        // The positive button opens the step's settings screen and closes the dialog before the
        // user comes back.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", started.getAction());
        assertNull(dialog());
        // Usage access is granted while "away" in settings, so the return finds it allowed and
        // records the step as completed.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        back(controller);
        assertEquals(Set.of("usage"), wizardPrefs().getStringSet("wizard_completed_steps", null));
        assertEquals("Setup \u2014 Display over other apps", title(dialog()));

        // Opened but not granted: deferred, and the wizard goes on with the next step.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The overlay permission stays ungranted here, so on return this step is deferred.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(activity).getNextStartedActivity().getAction());
        back(controller);
        assertEquals(Set.of("overlay"), wizardPrefs().getStringSet("wizard_deferred_steps", null));
        assertEquals("Setup \u2014 Install unknown apps", title(dialog()));
    }

    @Test
    public void skippingTheLastStepsEndsTheWizardForGood() {
        // The overlay permission is already granted, so the wizard skips that step; that is why
        // the loop lists four titles and not five.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = launch();
        // Skip defers each step and shows the next at once: usage, install, a11y, battery.
        for (String step : new String[] {"Usage access", "Install unknown apps", "Accessibility service",
                "Battery optimisation"}) {
            assertEquals("Setup \u2014 " + step, title(dialog()));
            // The negative button is Skip.
            press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        }
        assertNull(dialog());
        // Once the last remaining step is skipped, the completed flag is set, even though all four
        // steps were only deferred.
        assertTrue(wizardPrefs().getBoolean("wizard_completed", false));
        assertEquals(Set.of("usage", "install", "a11y", "battery"),
                wizardPrefs().getStringSet("wizard_deferred_steps", null));

        // Later starts and resumes show no wizard.
        back(controller);
        // A new activity reads the same preferences, so the stored flag alone keeps the wizard
        // away.
        controller.destroy();
        launch();
        assertNull(dialog());
    }

    @Test
    public void kioskKeysAreSwallowedUnlessPassedThrough() {
        // commit() writes synchronously, so the activity launched next already sees the wizard as
        // finished and shows no dialog.
        wizardPrefs().edit().putBoolean("wizard_completed", true).commit();
        MainActivity activity = launch().get();
        assertNull(dialog());
        NavController nav = z0_2.y(activity);
        // Not a remote's key: consumed before it reaches the screen.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        // DPAD_CENTER passes through to the welcome screen's button, which moves on.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // Both DOWN and UP are sent because the button's click fires on the key release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // The destination is read after idling, so the posted navigation has already happened.
        int next = nav.getCurrentDestination().getId();
        assertNotEquals(R.id.welcomeFragment, next);
        // BACK without a screen to go back to is swallowed, and so is BACK on the play-content screen.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        nav.navigate(R.id.playContentFragment);
        shadowOf(Looper.getMainLooper()).idle();
        // There is a back stack entry to pop, so staying on playContentFragment afterwards shows
        // the kiosk held BACK rather than navigating.
        assertNotNull(nav.getPreviousBackStackEntry());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.playContentFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void chosenAsHomeButNotDefaultItAsksOnceAndStartsWithTheHomeStep() {
        // Launched through HOME but not holding the role, the app is not the default home app.
        shadowOf(app.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_HOME);
        // promptShown is static and outlives each activity, so it is cleared here in case an
        // earlier test in the same process set it.
        LauncherDetector.promptShown.set(false);
        ActivityController<MainActivity> controller = launch();
        assertNotNull(controller.get().getKioskController());
        // The first launch sends the user to the home-app settings screen and also opens the
        // wizard at its home step.
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertEquals("Setup \u2014 Home app", title(dialog()));
        controller.destroy();
        // Asked once per process.
        launch();
        // Read from the application, which records starts from every activity. The second launch
        // must start nothing, or something other than the home settings screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started == null || !"android.settings.HOME_SETTINGS".equals(started.getAction()));
    }

    @Test
    public void fromTheLauncherWithoutTheHomeRoleThereIsNoKioskMode() {
        shadowOf(app.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_HOME);
        // Started from the launcher without the role, there is no kiosk controller and no wizard,
        // and keys go through unconsumed (false below).
        MainActivity activity = launch(Intent.CATEGORY_LAUNCHER).get();
        assertNull(activity.getKioskController());
        assertNull(dialog());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
    }
}
