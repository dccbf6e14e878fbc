/*
 * Starts a screenshot of an activity's window from the main thread and hands back a Deferred for
 * the result. A capture adds a pre-draw listener to the decor view and invalidates it, so the
 * CaptureAction runs on the next draw. The pending Deferred is kept in cachedResult, and
 * PixelCopyListener completes it and clears it. Calls made while a capture is pending get that
 * same Deferred back.
 */
package app.screenshot;

import app.dispatch.ViewBounds;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import actions.CaptureAction;

import callbacks.ScreenshotListener;

import errors.ScreenshotException;

import java.lang.ref.WeakReference;

import util.Deferred;
import util.Deferreds;
import util.PreDrawListener;

public final class WindowScreenshotProvider implements ScreenshotProvider {
    /**
     * Held weakly so the provider does not keep a destroyed activity alive; capture fails once it
     * has been collected.
     */
    public final WeakReference<Activity> activityRef;
    public final ScreenshotListener listener;
    public final Handler handler;

    public WindowScreenshotProvider(Activity activity, ScreenshotListener listener) {
        this.listener = listener;
        this.activityRef = new WeakReference<>(activity);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Set when a capture starts and cleared by PixelCopyListener when it finishes; both steps run
     * on the main thread.
     */
    public Deferred cachedResult = null;

    @Override
    public Deferred capture() throws IllegalAccessException {
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalAccessException("The method can be called only on the main thread");
        }
        // cached result will be cleared by PixelCopyListener
        Deferred cached = cachedResult;
        if (cached != null) {
            return cached;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return Deferreds.failed(new ScreenshotException("Can't make a screenshot because Activity was garbage collected"));
        }

        ViewBounds bounds = new ViewBounds();

        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.graphics.Point displaySize = new android.graphics.Point();
        // getRealSize reports the full display, system bars included, so the bounds are, for
        // example, 1080 by 2400 rather than the smaller app area.
        display.getRealSize(displaySize);

        bounds.width = displaySize.x;
        bounds.height = displaySize.y;

        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;

        Deferred screenshot = new Deferred();

        Window window = activity.getWindow();
        View contentView = window.getDecorView();

        CaptureAction onTreeObserver = new CaptureAction(this, activity, bounds, 1);

        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnPreDrawListener(new PreDrawListener(observer, onTreeObserver));
        // Force a redraw so the pre-draw listener fires
        contentView.postInvalidate();

        // Cached only after the listener is in place, so any call until PixelCopyListener clears
        // it shares this Deferred instead of starting a second copy.
        cachedResult = screenshot;
        return screenshot;
    }
}
