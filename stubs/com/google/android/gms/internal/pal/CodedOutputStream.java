// Stand-in for the shaded protobuf-lite CodedOutputStream of the PAL SDK (com.google.android.gms
// .internal.pal): writes tags, varints, fixed-width values and raw bytes to a stream.
package com.google.android.gms.internal.pal;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class CodedOutputStream {
    private final OutputStream out;

    /**
     * Unlike protobuf's CodedOutputStream, nothing is buffered: each byte goes straight to the
     * stream, so no flush is needed.
     */
    public CodedOutputStream(OutputStream out) {
        this.out = out;
    }

    /** Writes a field tag: (fieldNumber << 3) | wireType as a varint. */
    public void H(int fieldNumber, int wireType) {
        writeRawVarint64(((long) fieldNumber << 3 | wireType) & 0xFFFFFFFFL);
    }

    public void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        write((int) value);
    }

    public void writeRawLittleEndian32(int value) {
        for (int i = 0; i < 4; i++) {
            write((value >>> (8 * i)) & 0xFF);
        }
    }

    public void writeRawLittleEndian64(long value) {
        for (int i = 0; i < 8; i++) {
            write((int) ((value >>> (8 * i)) & 0xFF));
        }
    }

    public void writeRawBytes(byte[] bytes) {
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
