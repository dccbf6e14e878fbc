package vh;

import okhttp3.MediaType;

/** Media type parsing. */
public final class d0_2 {
    private d0_2() {
    }

    /** Parses a media type such as "application/json; charset=utf-8". */
    public static MediaType b(String mediaType) {
        return MediaType.get(mediaType);
    }
}
