/*
 * Pairs a byte array with a media3 ParsableBitArray over it, so bytes written into data are read
 * as bit fields with bit positions. For example, setPosition(12) then readBits(4) gives the low
 * four bits of data[1].
 */
package util;

import androidx.media3.common.util.ParsableBitArray;

/**
 * Reads bit fields from a byte array that callers fill directly through data: media3's
 * ParsableBitArray over the same array.
 */
public final class BitReader {
    public final byte[] data;
    private final ParsableBitArray bits;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.bits = new ParsableBitArray(data, limit);
    }

    public void setPosition(int position) {
        bits.setPosition(position);
    }

    public int readBits(int count) {
        return bits.readBits(count);
    }

    public void skipBits(int count) {
        bits.skipBits(count);
    }
}
