/*
 * Placed in CoordinatorLayout's package so outside code can call the layout's non-public
 * setWindowInsets and get back the insets that method returns.
 */
package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

/** CoordinatorLayout's own insets step, as its insets listener runs it. */
public final class CoordinatorInsets {
    private CoordinatorInsets() {
    }

    public static WindowInsetsCompat setWindowInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        return layout.setWindowInsets(insets);
    }
}
