/*
 * Returns the label the package manager loads for the application, converted to a String, falling
 * back to the package name when no label is set.
 */
package app.util;

import android.content.Context;

/** The app's name as the screens show it. */
public final class ApplicationLabel {
    private ApplicationLabel() {
    }

    /** The app's name: its application label. */
    public static String of(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
