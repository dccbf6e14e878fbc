/*
 * Settles the pending capture of a WindowScreenshotProvider once a PixelCopy request ends, and
 * must run on the main thread. On success the bitmap goes to the provider's listener, but only
 * while the activity is still alive, and then completes the Deferred. On failure the Deferred
 * fails with the result code and the bitmap is recycled. The provider's cachedResult is cleared
 * either way, so the next capture starts a new request.
 */
package app.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.PixelCopy;

import runtime.KotlinIdioms;

import errors.ScreenshotException;

import results.BitmapResult;

import kotlin.jvm.internal.Ref;

import util.Deferred;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {

    /**
     * Shared holder; its element is read as the Bitmap that the copy wrote into.
     */
    public final Ref.ObjectRef result;
    public final WindowScreenshotProvider provider;

    public PixelCopyListener(WindowScreenshotProvider provider, Ref.ObjectRef result) {
        this.provider = provider;
        this.result = result;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        Bitmap copyDestination = (Bitmap) result.element;

        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw sneakyThrow(new IllegalAccessException("The method can be called only on the main thread"));
        }

        Deferred cachedResult = provider.cachedResult;

        // A null cachedResult means no capture is pending, so the result is dropped and the bitmap
        // is left untouched.
        if (cachedResult != null) {
            if (copyResult == PixelCopy.SUCCESS) {
                Activity activity = provider.activityRef.get();
                if (activity != null) {
                    provider.listener.onCapture(activity, copyDestination);
                }
                cachedResult.complete(new BitmapResult(copyDestination));
            } else {
                cachedResult.completeExceptionally(new ScreenshotException(KotlinIdioms.withCode(copyResult, "PixelCopy failed, result code = ")));
                copyDestination.recycle();
            }
            provider.cachedResult = null;
        }
    }

    // Throws a checked exception from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
