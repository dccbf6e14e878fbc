package vh;

import java.io.Closeable;
import java.io.IOException;

import okhttp3.MediaType;

/** The body of a response (OkHttp's ResponseBody); string() reads it whole, once. */
public class ResponseBody implements Closeable {
    public final okhttp3.ResponseBody raw;

    public ResponseBody(okhttp3.ResponseBody raw) {
        this.raw = raw;
    }

    public MediaType contentType() {
        return raw.contentType();
    }

    /** The body as text; an IOException is thrown unchecked, as Kotlin callers see it. */
    public String string() {
        try {
            return raw.string();
        } catch (IOException e) {
            throw ResponseBody.<RuntimeException>sneaky(e);
        }
    }

    @Override
    public void close() {
        raw.close();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
