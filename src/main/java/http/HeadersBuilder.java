/*
 * Thin wrapper that keeps OkHttp's Headers.Builder and a fixed choice of add variant; add and
 * removeAll return this, so calls can be chained.
 */
package http;

import okhttp3.Headers;

/**
 * A request's header list while it is built, handed on to OkHttp's Headers.Builder.
 * allowNonAsciiValues lets add() take values outside printable ASCII (names are always checked).
 */
public final class HeadersBuilder {
    public final Headers.Builder headers = new Headers.Builder();
    public final boolean allowNonAsciiValues;

    /** expectedCount is a sizing hint only: OkHttp's builder grows as headers are added. */
    public HeadersBuilder(int expectedCount, boolean allowNonAsciiValues) {
        this.allowNonAsciiValues = allowNonAsciiValues;
    }

    /** Adds one more value for name, keeping the values it already has. */
    public HeadersBuilder add(String name, String value) {
        // addUnsafeNonAscii skips OkHttp's value check, while add rejects values outside printable
        // ASCII with IllegalArgumentException; both still check the name and trim the value.
        if (allowNonAsciiValues) {
            headers.addUnsafeNonAscii(name, value);
        } else {
            headers.add(name, value);
        }
        return this;
    }

    /** Removes every value of name (compared ignoring case). */
    public HeadersBuilder removeAll(String name) {
        headers.removeAll(name);
        return this;
    }
}
