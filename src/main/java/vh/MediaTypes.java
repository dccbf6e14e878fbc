package vh;

import okhttp3.MediaType;

/** OkHttp's MediaType parse under the shrunk code's name (null for a malformed type). */
public final class MediaTypes {
    private MediaTypes() {
    }

    public static MediaType parse(String type) {
        return MediaType.parse(type);
    }
}
