package androidx.media3.common;

/** A media3 Format under its shrunk name. */
public final class b_2 {
    public final Format format;

    public b_2(Format format) {
        this.format = format;
    }
}
