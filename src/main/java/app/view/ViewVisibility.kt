/*
 * Extensions that set visibility directly or with a fade. fadeOut does nothing on a view that is
 * not visible, and its end action restores alpha 1 so that a later makeVisible shows the view
 * opaque. reveal cancels a running fade, so that fade's end action cannot hide the view again.
 */
package app.view

import android.view.View

/** Hides the view (GONE). */
fun View.makeGone() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** Shows the view fully opaque, stopping any running fade. */
fun View.reveal() {
    animate().cancel()
    alpha = 1f
    visibility = View.VISIBLE
}

/** Fades the view out over [durationMs] and then hides it (GONE). */
fun View.fadeOut(durationMs: Long) {
    if (visibility != View.VISIBLE) return
    animate().cancel()
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}
