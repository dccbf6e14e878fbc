/*
 * A static helper that sets a view to GONE, so that it takes no layout space until shown again.
 */
package app.util;

import android.view.View;

/** View helpers called from Java and Kotlin. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Hides the view (GONE). */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
