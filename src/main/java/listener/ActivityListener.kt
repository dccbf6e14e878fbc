/*
 * On construction, installs a window insets listener on the activity's decor view that reports
 * each time the system bars are visible.
 */
package listener

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls onBarsShown each time the activity's system bars become visible (e.g. pulled out by a
 * swipe or shown by a system dialog), so the kiosk can hide them again.
 */
class ActivityListener(val activity: Activity, val onBarsShown: () -> Unit) {
    init {
        val decor = activity.window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(decor) { view, insets ->
            if (insets.isVisible(WindowInsetsCompat.Type.systemBars())) {
                // Posted, so onBarsShown runs after this insets pass instead of inside it.
                view.post { onBarsShown() }
            }
            // The insets are still passed to the default handling, so the views keep their usual
            // padding.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }
}
