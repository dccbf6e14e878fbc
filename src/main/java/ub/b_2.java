package ub;

import model.MediaType;

/** One item of a synchronised playlist: e = its file or URL, b = how long it plays (s), d = its kind. */
public final class b_2 {
    public final String e;
    public final long b;
    public final MediaType d;

    public b_2(String e, long b, MediaType d) {
        this.e = e;
        this.b = b;
        this.d = d;
    }
}
