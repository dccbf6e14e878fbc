/*
 * An IOException subtype, so handlers catching IOException also catch it; the message is fixed.
 */
package network;

import java.io.IOException;

/** A network call made while the device has no internet connection. */
public class NoInternetException extends IOException {
    public NoInternetException() {
        super("No internet connection");
    }
}
