/*
 * All reads go through one byte array: pos and count bound the unread bytes, and markPos is where
 * reset returns, or -1 when there is no mark. fill runs only once pos reaches count.
 */
package decode;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered input stream whose buffer grows up to markLimit while a mark is set, so a decoder
 * can read an image's header and reset to the start. buffer and markLimit are open so the decode
 * callbacks can fix the mark limit to the buffer's length once the bounds are known.
 */
public class BufferedStream extends FilterInputStream {
    public volatile byte[] buffer;
    public int markLimit;
    private int count;
    private int pos;
    private int markPos = -1;

    public BufferedStream(InputStream in, int bufferSize) {
        super(in);
        buffer = new byte[bufferSize];
    }

    @Override
    public synchronized int available() throws IOException {
        return (count - pos) + in.available();
    }

    /**
     * The mark is kept while pos - markPos is below markLimit. Past that, or with no mark, the
     * whole buffer is refilled from its start and the mark is dropped.
     */
    private int fill() throws IOException {
        byte[] localBuffer = buffer;
        if (markPos == -1 || pos - markPos >= markLimit) {
            // No mark to keep: the buffer is refilled from its start.
            int read = in.read(localBuffer);
            // If the source gives no bytes, nothing changes and the mark survives.
            if (read > 0) {
                markPos = -1;
                pos = 0;
                count = read;
            }
            return read;
        }
        // Example: with a 16-byte buffer, markLimit 40, and a full buffer marked at 0, it grows to
        // 32, then to 40, never past markLimit.
        if (markPos == 0 && markLimit > localBuffer.length && count == localBuffer.length) {
            // The marked bytes fill the buffer: it grows (doubling, at most to markLimit).
            byte[] grown = new byte[Math.min(localBuffer.length * 2, markLimit)];
            System.arraycopy(localBuffer, 0, grown, 0, localBuffer.length);
            buffer = localBuffer = grown;
        } else if (markPos > 0) {
            // Bytes before the mark are no longer needed: the marked part moves to the start.
            System.arraycopy(localBuffer, markPos, localBuffer, 0, localBuffer.length - markPos);
        }
        // The mark now sits at index 0, with pos the same distance past it: mark 10 and pos 16
        // become mark 0 and pos 6.
        pos -= markPos;
        count = markPos = 0;
        int read = in.read(localBuffer, pos, localBuffer.length - pos);
        // count never drops below pos, so bytes already buffered stay readable when the source is
        // at its end.
        count = read <= 0 ? pos : pos + read;
        return read;
    }

    @Override
    public synchronized int read() throws IOException {
        if (pos >= count && fill() == -1) {
            return -1;
        }
        // The 0xFF mask returns 0 to 255, keeping -1 for end of stream.
        return count - pos > 0 ? buffer[pos++] & 0xFF : -1;
    }

    @Override
    public synchronized int read(byte[] target, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int done = 0;
        while (done < length) {
            if (pos >= count) {
                // Once some bytes are copied, it returns them rather than block on a source that
                // reports none available; -1 comes only when nothing was copied.
                if (done > 0 && in.available() <= 0) {
                    break;
                }
                if (fill() == -1) {
                    break;
                }
            }
            int chunk = Math.min(length - done, count - pos);
            if (chunk <= 0) {
                break;
            }
            System.arraycopy(buffer, pos, target, offset + done, chunk);
            pos += chunk;
            done += chunk;
        }
        return done == 0 ? -1 : done;
    }

    @Override
    public synchronized long skip(long byteCount) throws IOException {
        long skipped = 0;
        // Skipping goes byte by byte through read, so a mark still covers the skipped bytes.
        while (skipped < byteCount && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public synchronized void mark(int readLimit) {
        // markLimit only grows.
        markLimit = Math.max(markLimit, readLimit);
        markPos = pos;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPos == -1) {
            throw new IOException("Mark has been invalidated, pos: " + pos + " markLimit: " + markLimit);
        }
        pos = markPos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }
}
