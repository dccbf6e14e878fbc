package vh;

import okhttp3.MediaType;

/** Response body factory. */
public final class v0 {
    private v0() {
    }

    /** A body holding text, of the given type (UTF-8 when the type names no charset). */
    public static u0_2 a(String text, MediaType contentType) {
        return new u0_2(okhttp3.ResponseBody.create(text, contentType));
    }
}
