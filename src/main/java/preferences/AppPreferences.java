/*
 * A static-only forwarder that passes an error to RxJava's global hook, RxJavaPlugins.onError; it
 * is never instantiated.
 */
package preferences;

import io.reactivex.plugins.RxJavaPlugins;

/** RxJava's global error hook under the name the Rx copies call it: hands on to RxJavaPlugins.onError. */
public final class AppPreferences {
    private AppPreferences() {
    }

    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
