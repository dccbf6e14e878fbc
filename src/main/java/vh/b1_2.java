package vh;

import okhttp3.TrailersSource;

/** Shared response parts. */
public final class b1_2 {
    private b1_2() {
    }

    /** Trailers of a response that has none. */
    public static final TrailersSource d = () -> TrailersSource.EMPTY.get();
}
