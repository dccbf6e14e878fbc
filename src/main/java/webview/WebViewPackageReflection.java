/*
 * Calls the static getLoadedPackageInfo through reflection and records in state whether it
 * returned a package. Reflection failures propagate as the declared checked exceptions and leave
 * state unchanged, since state is set only after the call returns.
 */
package webview;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

/**
 * androidx.webkit's lookup of the loaded WebView package before API 26, through the framework's
 * hidden WebViewFactory.getLoadedPackageInfo().
 */
public final class WebViewPackageReflection {
    /** How the last lookup ended: 0 none yet, 1 a package was found, 2 none was loaded. */
    public static int state;

    private WebViewPackageReflection() {
    }

    public static PackageInfo currentPackage() throws ClassNotFoundException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        Class<?> factory = Class.forName("android.webkit.WebViewFactory");
        // The receiver is null because the method is static.
        PackageInfo info = (PackageInfo) factory.getMethod("getLoadedPackageInfo").invoke(null);
        state = info != null ? 1 : 2;
        return info;
    }
}
