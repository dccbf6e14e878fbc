/*
 * Sets visibility at once, with no animation or alpha change, unlike the fading View.hide
 * extension in ui.
 */
package views;

import android.view.View;

/** Show/hide helpers for views. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides the view and frees its space (GONE). */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
