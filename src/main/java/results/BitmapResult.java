/*
 * Carries the screenshot's bitmap, fixed at construction.
 */
package results;

import android.graphics.Bitmap;

/** A finished screenshot. */
public final class BitmapResult {
    public final Bitmap bitmap;

    public BitmapResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
