/*
 * Checks the app's first start under Robolectric: the welcome screen and how it treats the
 * remote's centre key, the move of older preference files into AppPreferences.preferences, and an
 * androidId that survives restarts. launch builds MainActivity with a launcher intent, and restart
 * reruns Application.onCreate so stored files can be checked across starts.
 */
package com.pelmenix.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.room.z0_2;

import app.preferences.AppPreferences;

import com.pelmenix.common.presentation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * setup takes the activity through create, start and resume, and the idle then runs posted
     * work, so the first navigation destination is set before the test reads it.
     */
    private static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsWelcomeAndCenterMovesOn() {
        // Confirms Robolectric built the app's own Application class, whose start the other tests
        // rely on.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PelmenixApplicationImpl);
        MainActivity activity = launch();
        NavController nav = z0_2.y(activity);
        assertEquals(R.id.welcomeFragment, nav.getCurrentDestination().getId());
        TextView info = activity.findViewById(R.id.tvAppInfo);
        TextView button = activity.findViewById(R.id.btnStarted);
        assertTrue(info.getText().toString().startsWith(activity.getString(R.string.app_name)));
        assertEquals("Get started", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());

        // A release alone (its press went to the screen before) does not move on; a press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.welcomeFragment, nav.getCurrentDestination().getId());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.languageFragment, nav.getCurrentDestination().getId());
    }

    /** Runs the Application's start again, as a new process would over the same files. */
    private static void restart() {
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void legacyPrefsMigrateWithoutNullOrEmptyStrings() {
        Context app = RuntimeEnvironment.getApplication();
        // Legacy values of each kind: a real token and volume that must survive, and the string
        // "null" and an empty string that must be dropped.
        app.getSharedPreferences("Joramobile.sharedprefs", Context.MODE_PRIVATE).edit()
                .putString("ACCESS_TOKEN", "abc").putString("LANGUAGE", "null").putString("DEVICE_NAME", "")
                .putInt("volume", 7).commit();
        // The second old file holds FIRST_VISIT false, which must be kept, and a "null" code,
        // which must be dropped.
        app.getSharedPreferences("pelmenix", Context.MODE_PRIVATE).edit()
                .putBoolean("FIRST_VISIT", false).putString("code", "null").commit();
        restart();
        SharedPreferences prefs = AppPreferences.preferences;
        assertEquals("abc", prefs.getString("ACCESS_TOKEN", null));
        assertEquals(7, prefs.getInt("volume", 0));
        assertFalse(prefs.getBoolean("FIRST_VISIT", true));
        // The assertions trace the rule: LANGUAGE "null", DEVICE_NAME "" and code "null" are
        // absent after the move, while "abc", 7 and false arrive as they were written.
        assertFalse(prefs.contains("LANGUAGE"));
        assertFalse(prefs.contains("DEVICE_NAME"));
        assertFalse(prefs.contains("code"));
        // The same two file names in device-protected storage must be empty after the restart.
        Context device = app.createDeviceProtectedStorageContext();
        assertTrue(device.getSharedPreferences("Joramobile.sharedprefs", 0).getAll().isEmpty());
        assertTrue(device.getSharedPreferences("pelmenix", 0).getAll().isEmpty());
    }

    @Test
    public void androidIdIsMadeOnceAndKeptAcrossStarts() {
        // The first start, run by Robolectric before the test body, must already have stored a
        // non-empty androidId.
        String first = AppPreferences.preferences.getString("androidId", "");
        assertNotEquals("", first);
        restart();
        // A second start keeps the same value instead of making a new one; isRooted must also have
        // been stored.
        assertEquals(first, AppPreferences.preferences.getString("androidId", ""));
        assertTrue(AppPreferences.preferences.contains("isRooted"));
    }
}
