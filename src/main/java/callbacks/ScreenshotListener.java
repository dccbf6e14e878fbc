/*
 * Receives the activity and a bitmap for each screenshot captured.
 */
package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;

/** Told of each screenshot taken of the activity's window. */
public interface ScreenshotListener {
    void onCapture(Activity activity, Bitmap bitmap);
}
