/*
 * Builds a WebMessageCompat from string or byte data plus port holders. Each holder becomes a
 * WebMessagePortImpl over the invocation handler of the proxy it holds.
 */
package webview;

import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePortImpl;

import java.lang.reflect.Proxy;

import holders.KindHolder;

/** A posted web message: a string or an array buffer, with the ports it carries. */
public final class MessageData extends WebMessageCompat {
    public MessageData(String data, KindHolder[] ports) {
        super(data, compatPorts(ports));
    }

    public MessageData(byte[] data, KindHolder[] ports) {
        super(data, compatPorts(ports));
    }

    /** Each port holder (kind 9) as webkit's port over the handler behind its boundary interface. */
    private static WebMessagePortCompat[] compatPorts(KindHolder[] holders) {
        WebMessagePortCompat[] ports = new WebMessagePortCompat[holders.length];
        for (int i = 0; i < holders.length; i++) {
            // Proxy.getInvocationHandler throws IllegalArgumentException when a holder's value is
            // not a proxy instance, so construction fails. An empty holder array gives no ports.
            ports[i] = new WebMessagePortImpl(Proxy.getInvocationHandler(holders[i].value));
        }
        return ports;
    }
}
