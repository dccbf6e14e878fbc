package vh;

import app.dispatch2.t_2;
import okhttp3.TrailersSource;

/** Shared response parts. */
public final class b1_2 {
    private b1_2() {
    }

    /** Trailers of a response that has none. */
    public static final t_2 d = () -> TrailersSource.EMPTY.get();
}
