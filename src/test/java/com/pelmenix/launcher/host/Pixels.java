/*
 * Makes solid-colour PNG images for tests to serve, and reads back what the activity's window
 * draws at its centre. centre draws the decor view into a bitmap of the same size and reads its
 * middle pixel. centreAfterASecond advances the main looper in steps so that animations progress
 * between reads. The window must already be laid out, or the bitmap cannot be created.
 */
package com.pelmenix.launcher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** A solid-colour PNG for the stand-in to serve, and the colour the activity's window shows at its centre. */
public final class Pixels {
    private Pixels() {
    }

    public static void png(File file, int color) throws IOException {
        // A 64×36 image has a 16:9 shape; eraseColor fills every pixel with the one colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static int centre(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A window of width or height 0, as before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Integer division picks the middle pixel: for 960×540 that is (480, 270).
        return bitmap.getPixel(root.getWidth() / 2, root.getHeight() / 2);
    }

    /** The centre's colour after a second drawn frame by frame (a focus highlight fades in only as it is drawn). */
    public static int centreAfterASecond(Activity activity) {
        int shown = 0;
        // Ten 100 ms steps add up to one second. Each step runs the frames due in it, and the
        // colour after the last step is returned.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = centre(activity);
        }
        return shown;
    }
}
