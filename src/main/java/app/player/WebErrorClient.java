/*
 * Passes the text description of each WebView load error to an ErrorSink, then lets the default
 * WebViewClient handling run.
 */
package app.player;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebErrorClient extends WebViewClient {
    public final ErrorSink errorListener;

    public WebErrorClient(ErrorSink errorListener) {
        super();
        this.errorListener = errorListener;
    }

    @Override
    public final void onReceivedError(
            WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors without a description are not forwarded, but the super call below still runs for
        // them.
        if (error != null) {
            CharSequence description = error.getDescription();
            if (description != null) {
                String errorDescription = description.toString();
                if (errorDescription != null) {
                    errorListener.onError(errorDescription);
                }
            }
        }
        super.onReceivedError(view, request, error);
    }
}
