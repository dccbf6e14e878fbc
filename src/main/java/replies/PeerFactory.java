/*
 * Creates the peer of a boundary object when called; only kind 1, a JavaScript reply proxy, is
 * supported.
 */
package replies;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Makes the peer of a boundary object on first use; kind 1: the reply proxy of a JS reply. */
public final class PeerFactory implements Callable<Object> {
    private final Object boundary;
    private final int kind;

    public PeerFactory(Object boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Any kind other than 1 throws IllegalStateException, such as "Unknown peer kind 2", while
        // kind 1 gets a new proxy on every call.
        if (kind != 1) {
            throw new IllegalStateException("Unknown peer kind " + kind);
        }
        return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) boundary);
    }
}
