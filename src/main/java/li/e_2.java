package li;

import java.io.IOException;

/** A buffered source (okio's BufferedSource): W requests bytes into its buffer, c() is that buffer. */
public final class e_2 {
    public final okio.BufferedSource raw;

    public e_2(okio.BufferedSource raw) {
        this.raw = raw;
    }

    /** request: true when at least byteCount bytes are buffered. */
    public boolean W(long byteCount) throws IOException {
        return raw.request(byteCount);
    }

    public c_2 c() {
        return new c_2(raw.getBuffer());
    }
}
