/*
 * Replays the service starts that Robolectric only records, for DownloadService subclasses in the
 * app's own package. runStarted walks the application's recorded start intents from where the last
 * call stopped. The first start of a class builds and creates one ServiceController, and every
 * start, that one included, is handed to onStartCommand on that same instance. Static state (the
 * application, a read index, a start id and the controller map) lives across calls and is reset
 * when Robolectric hands out a new application, so call it after any code that may have started a
 * service.
 */
package com.pelmenix.launcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.exoplayer.offline.DownloadService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Runs the download services the app started, as Android would (Robolectric only records the start):
 * one instance per service class, each start handed to its onStartCommand.
 */
public final class Services {
    /**
     * Compared by identity with the current application, so a new test's application is noticed
     * and the state is reset.
     */
    private static Application app;
    /**
     * Index of the first recorded start not yet replayed. With 2 intents recorded, a call handles
     * 0 and 1 and leaves 2, so the next call with 3 recorded handles only index 2.
     */
    private static int handled;
    /**
     * Never reset, so each onStartCommand gets a fresh id. The first is 1 because of the
     * pre-increment below.
     */
    private static int startId;
    /**
     * One controller per service class, so later starts reach the instance the first start
     * created.
     */
    private static final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();

    private Services() {
    }

    public static void runStarted() throws ClassNotFoundException {
        Application current = RuntimeEnvironment.getApplication();
        // The new application's recorded list starts empty, so reading restarts at 0.
        if (current != app) {
            app = current;
            handled = 0;
            // The last app's services end with their process.
            running.values().forEach(ServiceController::destroy);
            running.clear();
        }
        List<Intent> started = shadowOf(app).getAllStartedServices();
        for (; handled < started.size(); handled++) {
            Intent intent = started.get(handled);
            ComponentName component = intent.getComponent();
            // Implicit intents and other packages' services are passed over. The loop still
            // advances past them, so they are never looked at again.
            if (component == null || !component.getPackageName().equals(app.getPackageName())) continue;
            // A ClassNotFoundException leaves the loop before the index moves on, so the same
            // intent is tried again on the next call.
            Class<?> type = Class.forName(component.getClassName());
            if (!DownloadService.class.isAssignableFrom(type)) continue;
            ServiceController<? extends Service> controller = running.get(type);
            if (controller == null) {
                // create() runs onCreate once, with the first intent that reached this class.
                controller = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
                running.put(type, controller);
            }
            // withIntent swaps in this start's intent, so each onStartCommand sees its own extras
            // rather than the first one's.
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
