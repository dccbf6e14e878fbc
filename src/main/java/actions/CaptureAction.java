/*
 * A runnable that allocates an ARGB_8888 bitmap with the bounds' width and height and asks
 * PixelCopy to fill it from the activity's window. The result goes to a PixelCopyListener built
 * from the provider and the same bitmap holder, and that callback runs on the provider's handler.
 * The kind field is kept but is not read by run.
 */
package actions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.dispatch.ViewBounds;
import app.screenshot.PixelCopyListener;
import app.screenshot.WindowScreenshotProvider;

import kotlin.jvm.internal.Ref;

/** Kind 1: copies the activity's window into a bitmap of the bounds' size (PixelCopy). */
public final class CaptureAction implements Runnable {
    public final WindowScreenshotProvider provider;
    public final Activity activity;
    public final ViewBounds bounds;
    public final int kind;

    public CaptureAction(WindowScreenshotProvider provider, Activity activity, ViewBounds bounds, int kind) {
        this.provider = provider;
        this.activity = activity;
        this.bounds = bounds;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The bitmap sits in a Ref.ObjectRef so that the listener shares the same holder as the
        // copy request.
        Ref.ObjectRef destination = new Ref.ObjectRef();
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero or
        // negative.
        destination.element = Bitmap.createBitmap(bounds.width, bounds.height, Bitmap.Config.ARGB_8888);
        PixelCopy.request(activity.getWindow(), (Bitmap) destination.element, new PixelCopyListener(provider, destination),
                provider.handler);
    }
}
