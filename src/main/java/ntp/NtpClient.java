/*
 * Performs a single blocking SNTP exchange over UDP and turns four timestamps into a clock offset
 * and a round-trip delay. The request carries the device's send time. The server's receive and
 * transmit times are read from the reply and combined with the local send and receive times. Any
 * failure, a timeout included, yields null.
 */
package ntp;

import clock.ServerTime;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/** One SNTP (RFC 4330) query to "host" or "host:port" (port 123 by default). */
public final class NtpClient {
    /** Seconds from 1900 (NTP's era) to 1970. */
    private static final long EPOCH_OFFSET = 2_208_988_800L;

    private NtpClient() {
    }

    /** The server's time and the device clock's offset from it, or null when the server gives no answer in time. */
    public static ServerTime query(int timeoutMs, String host) {
        // The port follows the last colon, e.g. "host:1234" gives port 1234. A colon at index 0 or
        // no colon means port 123.
        int colon = host.lastIndexOf(':');
        String name = colon > 0 ? host.substring(0, colon) : host;
        int port = colon > 0 ? Integer.parseInt(host.substring(colon + 1)) : 123;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            long sent = System.currentTimeMillis();
            writeTimestamp(buffer, 40, sent);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(name), port));
            DatagramPacket reply = new DatagramPacket(new byte[48], 48);
            socket.receive(reply);
            long received = System.currentTimeMillis();
            byte[] data = reply.getData();
            int mode = data[0] & 0x7;
            // Rejects replies shorter than 48 bytes, modes other than server (4) or broadcast (5),
            // and stratum 0.
            if (reply.getLength() < 48 || (mode != 4 && mode != 5) || data[1] == 0) {
                return null;
            }
            long serverReceived = readTimestamp(data, 32);
            long serverSent = readTimestamp(data, 40);
            // Worked case: sent 1000, server received 1600, server sent 1610 and received 1030
            // give offset (600 + 580) / 2 = 590 ms and round trip 30 - 10 = 20 ms. The reported
            // time is 1030 + 590 = 1620.
            long offset = ((serverReceived - sent) + (serverSent - received)) / 2;
            long roundTrip = (received - sent) - (serverSent - serverReceived);
            return new ServerTime(host, received + offset, offset, roundTrip);
        } catch (Exception e) {
            return null;
        }
    }

    static long readTimestamp(byte[] data, int at) {
        ByteBuffer buffer = ByteBuffer.wrap(data, at, 8);
        // Masking reads each 32-bit field as unsigned; current NTP seconds exceed
        // Integer.MAX_VALUE and would otherwise go negative.
        long seconds = buffer.getInt() & 0xFFFFFFFFL;
        long fraction = buffer.getInt() & 0xFFFFFFFFL;
        // The fraction counts units of 1/2^32 second, so 2^31 becomes 500 ms.
        return (seconds - EPOCH_OFFSET) * 1000L + fraction * 1000L / 0x1_0000_0000L;
    }

    static void writeTimestamp(byte[] data, int at, long millis) {
        long seconds = millis / 1000L + EPOCH_OFFSET;
        // For example, 1500 ms gives fraction 500 × 2^32 / 1000 = 2^31. The int casts keep the low
        // 32 bits, which readTimestamp restores as unsigned.
        long fraction = (millis % 1000L) * 0x1_0000_0000L / 1000L;
        ByteBuffer.wrap(data, at, 8).putInt((int) seconds).putInt((int) fraction);
    }
}
