/*
 * Decides whether a WebView feature can be used. Subclasses report framework support; otherwise
 * the installed WebView package's feature list is searched for the internal name.
 */
package app.compat;

import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * androidx.webkit's ApiFeature: a WebView feature supported by the framework from some API level
 * or by the installed WebView package when it lists the feature's internal name.
 */
public abstract class WebFeature {
    private final String internalName;

    protected WebFeature(String publicName, String internalName) {
        this.internalName = internalName;
    }

    /** As WebViewFeature.isFeatureSupported: by the framework or by the WebView package. */
    public boolean isSupported() {
        // The framework is checked first, so the package lookup runs only when the framework
        // answer is false.
        return isFrameworkSupported() || isWebViewSupported();
    }

    public abstract boolean isFrameworkSupported();

    /** Whether the loaded WebView package lists the feature. */
    public boolean isWebViewSupported() {
        return BoundaryInterfaceReflectionUtil.containsFeature(WebViewGlueCommunicator.getFactory().getWebViewFeatures(), internalName);
    }
}
