/*
 * Wraps a section's ParsableByteArray and forwards each call, so reads here and reads through
 * array move the same position.
 */
package util;

import androidx.media3.common.util.ParsableByteArray;

/** Reads a section's bytes: media3's ParsableByteArray with the argument order this code uses. */
public final class ByteReader {
    public final ParsableByteArray array;

    public ByteReader(ParsableByteArray array) {
        this.array = array;
    }

    public int readUnsignedByte() {
        return array.readUnsignedByte();
    }

    public void skipBytes(int count) {
        array.skipBytes(count);
    }

    public int bytesLeft() {
        return array.bytesLeft();
    }

    /** Copies the next length bytes into buffer starting at offset. */
    public void readBytes(int offset, byte[] buffer, int length) {
        // Only the argument order changes: readBytes(2, buf, 3) fills buf[2] to buf[4].
        array.readBytes(buffer, offset, length);
    }
}
