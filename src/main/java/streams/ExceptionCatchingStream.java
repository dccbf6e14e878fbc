/*
 * Turns read and skip failures into ordinary end-of-stream or zero results, and records each
 * failure instead of throwing it.
 */
package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream for a decoder that swallows read errors: a failed read ends the stream (-1) and
 * the IOException is kept in exception, so the caller can rethrow it after decoding.
 */
public final class ExceptionCatchingStream extends FilterInputStream {
    /**
     * This field is volatile so a check from another thread sees it; each failure overwrites the
     * last one, and nothing here clears it.
     */
    public volatile IOException exception;

    public ExceptionCatchingStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        // FilterInputStream's read(byte[]) calls this method, so it is covered too; a -1 here
        // cannot be told apart from a real end of stream.
        try {
            return super.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public long skip(long byteCount) {
        try {
            return super.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            return 0;
        }
    }
}
