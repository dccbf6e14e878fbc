/*
 * Switches views between shown and GONE; hide fades out first, and show ends such a fade at full
 * opacity.
 */
package ui

import android.view.View

/** Shows the view at once, stopping a fade-out still running on it. */
fun View.show() {
    // A cancelled fade does not run its end action, so the view is not set GONE afterwards.
    animate().cancel()
    alpha = 1f
    visibility = View.VISIBLE
}

/** Fades the view out over [durationMs], then takes it out of the layout (GONE). */
fun View.hide(durationMs: Long) {
    if (visibility == View.GONE) return
    animate().cancel()
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}
