package vh;

import java.io.IOException;

/** A request body (OkHttp's RequestBody); d writes it into a buffer. */
public final class r0_2 {
    public final okhttp3.RequestBody raw;

    public r0_2(okhttp3.RequestBody raw) {
        this.raw = raw;
    }

    /** writeTo: the body's bytes are appended to sink. */
    public void d(okio.Buffer sink) throws IOException {
        raw.writeTo(sink);
    }
}
