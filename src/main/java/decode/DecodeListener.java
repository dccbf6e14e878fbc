/*
 * Implementers write only deliverBitmapResult and updateLength. Each decode completion wraps
 * Glide's pool in a new BitmapStore before the bitmap is delivered.
 */
package decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

import pool.BitmapStore;

/**
 * Glide's Downsampler.DecodeCallbacks under the names this code uses: onObtainBounds is handed on
 * to updateLength and onDecodeComplete to deliverBitmapResult.
 */
public interface DecodeListener extends Downsampler.DecodeCallbacks {
    void deliverBitmapResult(Bitmap bitmap, BitmapStore store);

    void updateLength();

    @Override
    default void onObtainBounds() {
        updateLength();
    }

    @Override
    default void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) throws IOException {
        deliverBitmapResult(downsampled, new BitmapStore(bitmapPool));
    }
}
