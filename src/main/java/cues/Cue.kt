/*
 * Lets callers pass every cue field positionally and copies them onto media3's builder, skipping
 * the optional ones that are absent.
 */
package cues

import android.graphics.Bitmap
import android.text.Layout

/** media3's subtitle cue. */
typealias Cue = androidx.media3.common.text.Cue

/**
 * Builds a cue from all of its fields (media3 keeps that constructor private, so this goes
 * through its builder). media3 1.5.1 cues have no z-index; callers pass 0.
 */
fun Cue(
    text: CharSequence?, textAlignment: Layout.Alignment?, multiRowAlignment: Layout.Alignment?, bitmap: Bitmap?,
    line: Float, lineType: Int, lineAnchor: Int, position: Float, positionAnchor: Int, textSizeType: Int,
    textSize: Float, size: Float, bitmapHeight: Float, windowColorSet: Boolean, windowColor: Int,
    verticalType: Int, shearDegrees: Float, @Suppress("UNUSED_PARAMETER") zIndex: Int
): Cue {
    val builder = androidx.media3.common.text.Cue.Builder()
    // A null text or bitmap is never passed to the builder, so that field stays as the builder
    // leaves it.
    if (text != null) {
        builder.setText(text)
    }
    if (bitmap != null) {
        builder.setBitmap(bitmap)
    }
    builder.setTextAlignment(textAlignment)
        .setMultiRowAlignment(multiRowAlignment)
        .setLine(line, lineType)
        .setLineAnchor(lineAnchor)
        .setPosition(position)
        .setPositionAnchor(positionAnchor)
        .setTextSize(textSize, textSizeType)
        .setSize(size)
        .setBitmapHeight(bitmapHeight)
        .setVerticalType(verticalType)
        .setShearDegrees(shearDegrees)
    // windowColorSet gates the colour, so windowColor is ignored when it is false.
    if (windowColorSet) {
        builder.setWindowColor(windowColor)
    }
    return builder.build()
}
