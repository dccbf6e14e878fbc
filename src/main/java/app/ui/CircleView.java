/*
 * Draws a filled, anti-aliased circle of the given radius and color, and measures itself to
 * exactly the circle's diameter.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class CircleView extends View {

    public int radius = 20;
    public float center = 0.0F;
    public final Paint paint;

    public CircleView(Context context, int radius, int color) {
        super(context);
        paint = new Paint();
        this.radius = radius;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // Setting center to the radius makes the circle touch the left and top edges of its
        // square.
        center = (float) radius;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(center, center, (float) radius, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's specs are overridden, so a radius of 20 always gives 40 by 40 pixels.
        int fixedSize = radius * 2;
        setMeasuredDimension(fixedSize, fixedSize);
    }
}
