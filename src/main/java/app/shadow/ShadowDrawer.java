/*
 * Holds reusable paints, black shadow colors at fixed alphas, and gradient color and stop arrays
 * for drawing shadows. The arrays are static, so every instance shares them.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {

  public static final int[] threeColors = new int[3];
  public static final int[] fourColors = new int[4];
  public static final float[] threeStops = new float[] {0.0f, 0.5f, 1.0f};
  public static final float[] fourStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};

  public final Path path = new Path();
  public final Paint fillPaint;
  public final Paint fillCopyPaint;
  public final Paint clearPaint = new Paint();
  public final Paint ambientPaint = new Paint();

  /** Color used for the ambient shadow. */
  public final int ambientColor = ColorUtils.setAlphaComponent(0xFF000000, 68);

  /** Color used for the spot shadow. */
  public final int spotColor = ColorUtils.setAlphaComponent(0xFF000000, 20);

  public final int transparentColor = ColorUtils.setAlphaComponent(0xFF000000, 0);

  {
    // Field initializers and this block run in textual order before the constructor body, so
    // ambientColor is already set here.
    ambientPaint.setColor(ambientColor);
    clearPaint.setColor(Color.TRANSPARENT);
  }

  public ShadowDrawer() {
    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    // The copy is made after the style is set, so it also carries the dither flag and FILL style.
    fillCopyPaint = new Paint(fillPaint);
  }

}
