/*
 * Holds one time-server reading as four final fields set once by the constructor. Nothing is
 * computed here, so the offset and round trip are whatever the caller measured.
 */
package clock;

/** A time server's answer: its clock and how far the device's clock is from it (offset, ms). */
public final class ServerTime {
    public final String host;
    public final long serverTimeMillis;
    public final long offsetMillis;
    public final long roundTripMillis;

    public ServerTime(String host, long serverTimeMillis, long offsetMillis, long roundTripMillis) {
        this.host = host;
        this.serverTimeMillis = serverTimeMillis;
        this.offsetMillis = offsetMillis;
        this.roundTripMillis = roundTripMillis;
    }
}
