package vh;

/** A response body (OkHttp's ResponseBody); q() is its source, which the caller may still read. */
public final class w0_2 {
    public final okhttp3.ResponseBody raw;

    public w0_2(okhttp3.ResponseBody raw) {
        this.raw = raw;
    }

    public okio.BufferedSource q() {
        return raw.source();
    }
}
