package li;

import java.io.EOFException;
import java.nio.charset.Charset;

/** A byte buffer (okio's Buffer): z is its size in bytes. */
public final class c_2 {
    public final okio.Buffer raw;
    public long z;

    public c_2() {
        this(new okio.Buffer());
    }

    public c_2(okio.Buffer raw) {
        this.raw = raw;
        this.z = raw.size();
    }

    /** readString: removes byteCount bytes and decodes them with charset. */
    public String X(long byteCount, Charset charset) throws EOFException {
        String text = raw.readString(byteCount, charset);
        z = raw.size();
        return text;
    }

    /** A copy of the buffer's bytes; reading it leaves this one as it is. */
    @Override
    public c_2 clone() {
        return new c_2(raw.clone());
    }
}
