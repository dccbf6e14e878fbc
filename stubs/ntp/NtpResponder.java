package ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Stand-in for a time server (NTP, RFC 4330 server mode) on a loopback UDP port, for runs and tests
 * where no NTP server can run: it answers each query with this machine's clock shifted by
 * offsetMillis (to show a clock offset). Usage: NtpResponder PORT [OFFSET_MS].
 */
public final class NtpResponder implements Runnable {
    private static final long EPOCH_OFFSET = 2_208_988_800L;

    public final DatagramSocket socket;
    public final long offsetMillis;

    public NtpResponder(int port, long offsetMillis) throws Exception {
        this.socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        this.offsetMillis = offsetMillis;
    }

    public int port() {
        return socket.getLocalPort();
    }

    @Override
    public void run() {
        byte[] in = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket query = new DatagramPacket(in, in.length);
                socket.receive(query);
                long received = System.currentTimeMillis() + offsetMillis;
                byte[] out = new byte[48];
                out[0] = 0x1C; // version 3, server mode
                out[1] = 1;    // stratum 1
                out[3] = (byte) -20;
                System.arraycopy(in, 40, out, 24, 8); // originate = the client's transmit time
                write(out, 16, received);
                write(out, 32, received);
                write(out, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(out, out.length, query.getSocketAddress()));
            } catch (Exception e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void write(byte[] data, int at, long millis) {
        ByteBuffer.wrap(data, at, 8).putInt((int) (millis / 1000L + EPOCH_OFFSET)).putInt((int) ((millis % 1000L) * 0x1_0000_0000L / 1000L));
    }

    public static void main(String[] args) throws Exception {
        NtpResponder responder = new NtpResponder(Integer.parseInt(args[0]), args.length > 1 ? Long.parseLong(args[1]) : 0L);
        System.out.println("NTP stand-in on udp 127.0.0.1:" + responder.port() + ", offset " + responder.offsetMillis + " ms");
        responder.run();
    }
}
