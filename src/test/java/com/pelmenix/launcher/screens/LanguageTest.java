/*
 * Starts MainActivity from a launcher intent with touch mode off and drives it with remote-control
 * keys. It checks the first-run language picker and what a stored language does at start. launch()
 * builds, sets up and focuses the activity, then idles the main looper so start-up navigation has
 * already happened. press sends key down and up through the window's view root and then idles, so
 * focus moves and clicks finish before the next assertion. The second test writes the stored
 * config and re-runs the application's onCreate before launching.
 */
package com.pelmenix.launcher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.room.z0_2;

import app.enums.AppConfig;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private static MainActivity launch() {
        // A signage screen is driven by a remote control: no touch mode, the focused view gets the keys.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A remote-control key, through the window's input stages (which also move the focus). */
    private static void press(MainActivity activity, int key) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingSecondOptionStoresRussianAndNextScreenIsRussian() {
        MainActivity activity = launch();
        NavController nav = z0_2.y(activity);
        // On a first start, the centre key leads from the opening screen to the language picker.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.id.languageFragment, nav.getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.title));
        View first = activity.findViewById(R.id.firstOption);
        View second = activity.findViewById(R.id.secondOption);
        // Focus starts on the first option without any key press.
        assertTrue(first.isFocused());

        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(second.isFocused());
        // The focused option is drawn enlarged, while the option that lost focus is back at scale
        // 1.
        assertTrue(second.getScaleX() > 1f);
        assertEquals(1f, first.getScaleX(), 0f);

        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Choosing the second option stores "ru" in AppConfig.
        assertEquals("ru", AppConfig.LANGUAGE.stringValue());
        assertEquals(R.id.permissionFragment, nav.getCurrentDestination().getId());
        // The next screen's text is already in Russian, so the choice applies without restarting
        // the app.
        assertEquals("Нужно разрешение на показ поверх других приложений", text(activity, R.id.tvNeedPermission));
    }

    @Test
    public void storedLanguageIsAppliedAtStartAndPickerSkipped() {
        // A return visit with Ukrainian stored.
        AppConfig.FIRST_VISIT.set(false);
        AppConfig.LANGUAGE.set("uk");
        // onCreate runs again so the stored values are read at application start, before the
        // activity is built.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity activity = launch();
        // The picker is skipped and start lands on the permission screen, whose text is in
        // Ukrainian.
        assertEquals(R.id.permissionFragment, z0_2.y(activity).getCurrentDestination().getId());
        assertEquals("Потрібен дозвіл на показ поверх інших застосунків", text(activity, R.id.tvNeedPermission));
    }
}
