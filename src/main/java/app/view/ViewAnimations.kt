/*
 * Extension functions for fading in and hiding, plus an object that exposes them as static methods
 * for Java. Both cancel the running animation first, so the end action of a pending fadeOut, which
 * would set GONE, does not fire afterwards.
 */
package app.view

import android.view.View

/** Fades the view in over [durationMs] from transparent. */
fun View.fadeIn(durationMs: Long) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMs).start()
}

/** Hides the view (GONE), stopping any running fade. */
fun View.hide() {
    animate().cancel()
    visibility = View.GONE
}

/** The same animations called as functions of an object. */
object ViewAnimations {
    @JvmStatic
    fun fadeIn(view: View, durationMs: Long) = view.fadeIn(durationMs)

    @JvmStatic
    fun hide(view: View) = view.hide()
}
