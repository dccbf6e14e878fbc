/*
 * Walks the permission screen: a start after the welcome and language steps goes straight to it,
 * and each missing permission is shown in turn. As the assertions show, the order is overlay, then
 * notifications, then location. launch() keeps the ActivityController so the tests can pause and
 * resume the activity around a settings visit or a dialog result, as happens on a device.
 * pressCenter sends the remote's centre key through the view root and idles the main looper.
 */
package com.pelmenix.launcher.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.room.z0_2;

import app.enums.AppConfig;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Robolectric's application, whose shadow is used to grant runtime permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept between calls so the activity can be paused and resumed like one hidden by a system
     * dialog or settings screen.
     */
    private ActivityController<MainActivity> controller;

    /** Welcome seen and a language chosen: a start goes straight to the permission walkthrough. */
    @Before
    public void seenBefore() {
        AppConfig.FIRST_VISIT.set(false);
        AppConfig.LANGUAGE.set("en");
    }

    private NavController launch() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return z0_2.y(controller.get());
    }

    private void pressCenter() {
        ViewRootImpl root = controller.get().getWindow().getDecorView().getViewRootImpl();
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The permission dialog's answer, while the app is behind it, then back to the app. */
    private void answer(boolean allow) {
        // Reads the last request so the result carries its own request code and permission list.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        controller.pause();
        // The grant is made while the activity is paused, so it is already held when the activity
        // resumes.
        if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
        int result = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // A single result matches the single permission each step here requests.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        // Resume follows the result, as it does after a real dialog closes.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) controller.get().findViewById(R.id.tvNeedPermission)).getText().toString();
    }

    @Test
    public void everythingGrantedContinuesToLogin() {
        // Every step is satisfied up front: overlay, the three runtime permissions and installing
        // packages.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // With nothing missing, the walkthrough is skipped and start lands on login.
        assertEquals(R.id.loginFragment, launch().getCurrentDestination().getId());
    }

    @Test
    public void eachMissingStepShowsItsTextsAndGrantingMovesOn() {
        NavController nav = launch();
        assertEquals(R.id.permissionFragment, nav.getCurrentDestination().getId());
        assertEquals(app.getString(R.string.NeedOverlayPermission), title());
        assertEquals(app.getString(R.string.WhyNeedOverlay),
                ((TextView) controller.get().findViewById(R.id.tvPermissionInfo)).getText().toString());

        // Overlay: its settings screen opens; allowed there, the app comes back to the next step.
        pressCenter();
        // The centre key started an activity, and its intent is read back rather than opened.
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The intent targets this app through a package: URI with its own package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Allowing the overlay while paused and then resuming mirrors coming back from the
        // settings screen.
        controller.pause();
        ShadowSettings.setCanDrawOverlays(true);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.NeedNotificationPermission), title());

        // Notifications: a runtime request; refused, the reason shows and the step stays.
        pressCenter();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        // A refusal keeps the same step and shows the reason as a toast.
        answer(false);
        assertEquals(app.getString(R.string.WhyNeedNotification), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.NeedNotificationPermission), title());
        // answer(true) reuses the last request, so no second key press is needed before the flow
        // moves on to location.
        answer(true);
        assertEquals(app.getString(R.string.NeedLocationPermission), title());
    }
}
