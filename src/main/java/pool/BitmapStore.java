/*
 * Hands finished bitmaps to a Glide BitmapPool; once put has run, the caller must not use the
 * bitmap any longer.
 */
package pool;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Where decoded bitmaps go back for reuse: Glide's BitmapPool. */
public final class BitmapStore {
    public final BitmapPool pool;

    public BitmapStore(BitmapPool pool) {
        this.pool = pool;
    }

    public void put(Bitmap bitmap) {
        pool.put(bitmap);
    }
}
