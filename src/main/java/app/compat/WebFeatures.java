/*
 * Holds the feature checks the message adapters query. The payload feature is never
 * framework-supported, so its isSupported depends on the WebView package alone.
 */
package app.compat;

/** WebView features the web message adapters ask about (androidx.webkit WebViewFeatureInternal). */
public final class WebFeatures {
    private WebFeatures() {
    }

    /** WEB_MESSAGE_ARRAY_BUFFER: messages carry a typed payload (string or array buffer). */
    public static final WebFeature messagePayload = new WebFeature("WEB_MESSAGE_ARRAY_BUFFER", "WEB_MESSAGE_ARRAY_BUFFER") {
        @Override
        public boolean isFrameworkSupported() {
            return false;
        }
    };
}
