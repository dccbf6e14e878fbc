/*
 * Returns the WebView package currently in use through the framework call available from API 26.
 * That call can return null.
 */
package app.compat;

import android.content.pm.PackageInfo;
import android.webkit.WebView;

/** androidx.webkit's API 26+ lookup of the current WebView package. */
final class WebViewPackageLookup {
    private WebViewPackageLookup() {
    }

    static PackageInfo currentPackage() {
        return WebView.getCurrentWebViewPackage();
    }
}
