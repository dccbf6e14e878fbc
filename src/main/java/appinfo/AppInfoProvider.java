/*
 * Holds the context it was built with and does nothing more.
 */
package appinfo;

import android.content.Context;

/** Application information, read from the Android context it is built with. */
public final class AppInfoProvider {
    public final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }
}
